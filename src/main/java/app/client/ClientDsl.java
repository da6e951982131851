package app.client;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import app.client.interceptor.InterceptorList;

/**
 * Settings that take plain values; ClientSettings adds the ones that take OkHttp objects. Timeouts
 * are in milliseconds, matching how ClientBuilder applies them.
 */
public interface ClientDsl {

    /**
     * Set connect timeout.
     * @param value Default timeout in milliseconds.
     */
    void setConnectTimeout(long value);

    /**
     * Set if client should follow redirects.
     * @param value Default true.
     */
    void setFollowRedirects(boolean value);

    /**
     * Set default read timeout.
     * @param value timeout in milliseconds. Default 10 seconds.
     */
    void setReadTimeout(long value);

    /**
     * Set default write timeout
     * @param value timeout in milliseconds. Default 10 seconds.
     */
    void setWriteTimeout(long value);

    /**
     * Configure interceptors.
     * @param block InterceptorList
     */
    void configure(@NotNull Function1<? super InterceptorList, Unit> block);
}
