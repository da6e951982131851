/*
 * Wraps an OkHttp client builder and applies each ClientSettings call to it at once, with timeouts
 * given in milliseconds. A later call to the same setter replaces the earlier value, while
 * interceptors build up across calls. The caller builds the client from the public builder field
 * once configuration is done.
 */
package app.client;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import app.client.interceptor.InterceptorList;
import app.config.SslConfig;

public final class ClientBuilder implements ClientSettings {
    public final OkHttpClient.Builder builder;

    /**
     * Starts from a copy of an existing client's settings through newBuilder, so options that are
     * not set again keep that client's values.
     */
    public ClientBuilder(OkHttpClient client) {
        this.builder = client.newBuilder();
    }

    public ClientBuilder() {
        this.builder = new OkHttpClient.Builder();
    }

    @Override
    public void setSslConfig(SslConfig value) {
        // A null followSslRedirects leaves the builder's current setting as it was.
        Boolean followSslRedirects = value.followSslRedirects;
        if (followSslRedirects != null) {
            builder.followSslRedirects(followSslRedirects);
        }
    }

    @Override
    public void setConnectTimeout(long value) {
        builder.connectTimeout(value, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setFollowRedirects(boolean value) {
        builder.followRedirects(value);
    }

    @Override
    public void setReadTimeout(long value) {
        builder.readTimeout(value, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setConnectionPool(@NotNull ConnectionPool value) {
        builder.connectionPool(value);
    }

    @Override
    public void setWriteTimeout(long value) {
        builder.writeTimeout(value, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setDispatcher(@NotNull Dispatcher value) {
        builder.dispatcher(value);
    }

    @Override
    public void configure(@NotNull Function1<? super InterceptorList, Unit> block) {
        InterceptorList interceptors = new InterceptorList();
        // The block fills a fresh list before any interceptor is registered, and each configure
        // call appends to earlier ones rather than replacing them.
        block.invoke(interceptors);
        addInterceptors(interceptors.interceptors);
    }

    /**
     * Interceptors are added in list order, which is the order OkHttp runs application
     * interceptors.
     */
    public void addInterceptors(@NotNull List<? extends Interceptor> value) {
        for (Interceptor it : value) {
            builder.addInterceptor(it);
        }
    }
}
