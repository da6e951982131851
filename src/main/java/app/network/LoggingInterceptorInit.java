/*
 * Stateless lambda reached from DefaultClientInit through settings.configure, which hands it the
 * interceptor list of the client being built.
 */
package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.client.interceptor.InterceptorList;
import app.client.interceptor.LoggingInterceptor;

/**
 * Each call appends one more LoggingInterceptor to the list.
 */
public final class LoggingInterceptorInit extends Lambda<Unit> implements Function1<InterceptorList, Unit> {

    @Override
    public Unit invoke(InterceptorList list) {
        list.interceptors.add(new LoggingInterceptor(null, 1));
        return Unit.INSTANCE;
    }

    /**
     * Shared because the lambda keeps no state; the list it is given, not this object, holds the
     * new interceptor.
     */
    public static final LoggingInterceptorInit INSTANCE = new LoggingInterceptorInit();

    public LoggingInterceptorInit() {
        super(1);
    }

}
