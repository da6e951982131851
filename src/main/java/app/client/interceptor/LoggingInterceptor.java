package app.client.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import app.network.AppLogger;

/**
 * Logs each request's method and URL, then the response code and the time it took.
 */
public final class LoggingInterceptor implements Interceptor {
    public final AppLogger log;

    // Bit 1 of mask replaces the given log with the shared AppLogger.
    public LoggingInterceptor(AppLogger log, int mask) {
        if ((mask & 1) != 0) {
            log = AppLogger.INSTANCE;
        }
        this.log = log;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        log.info("--> {} {}", request.method(), request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        log.info("<-- {} {} ({} ms)", response.code(), request.url(), (System.nanoTime() - start) / 1000000L);
        return response;
    }
}
