/*
 * Stateless client-setup lambda, so one shared INSTANCE serves every createClient call.
 */
package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.client.ClientSettings;

/**
 * Settings applied to every client from NetworkClient.createClient: setFollowRedirects(false) and the
 * LoggingInterceptorInit setup.
 */
public final class DefaultClientInit extends Lambda<Unit> implements Function1<ClientSettings, Unit> {

    public static final DefaultClientInit INSTANCE = new DefaultClientInit();

    public DefaultClientInit() {
        super(1);
    }

    @Override
    public Unit invoke(ClientSettings settings) {
        settings.setFollowRedirects(false);
        // Runs on each fresh builder, so every built client gets one LoggingInterceptor added here
        // on top of any it started with.
        settings.configure(LoggingInterceptorInit.INSTANCE);
        return Unit.INSTANCE;
    }

}
