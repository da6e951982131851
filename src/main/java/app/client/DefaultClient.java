/*
 * Builds one shared OkHttp client once, when the class is initialized, from the default
 * configuration. A lambda maps each ClientConfig field onto a ClientSettings setter, building a
 * ConnectionPool and a Dispatcher from their sub-configs. The lambda runs against a fresh
 * ClientBuilder, whose builder then produces the client.
 */
package app.client;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import app.config.ClientConfig;
import app.config.ConfigDefaults;
import app.config.ConnectionPoolConfig;
import app.config.DispatcherConfig;

@SuppressWarnings("ALL")
public final class DefaultClient {

    public static final OkHttpClient client;

    static {
        // With the defaults, the connect, read and write timeouts are 10000 ms each, and the pool
        // keeps up to 5 idle connections for 300000 ms. The dispatcher allows 256 requests in
        // total and 256 per host.
        ClientConfig config = ConfigDefaults.defaults.client;
        Function1<ClientSettings, Unit> block = (ClientSettings c) -> {
            ConnectionPoolConfig connectionPoolConfig = config.connectionPoolConfig;

            c.setConnectionPool(new ConnectionPool(
                    connectionPoolConfig.maxIdleConnections,
                    connectionPoolConfig.keepAliveDuration,
                    TimeUnit.MILLISECONDS
            ));
            c.setConnectTimeout(config.connectTimeout);
            c.setReadTimeout(config.readTimeout);
            c.setWriteTimeout(config.writeTimeout);
            c.setFollowRedirects(config.followRedirects);
            c.setSslConfig(config.sslConfig);

            DispatcherConfig dispatcherConfig = config.dispatcher;
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(dispatcherConfig.maxRequests);
            dispatcher.setMaxRequestsPerHost(dispatcherConfig.maxRequestsPerHost);
            c.setDispatcher(dispatcher);
            return Unit.INSTANCE;
        };
        ClientBuilder clientBuilder = new ClientBuilder();
        block.invoke(clientBuilder);
        // Build runs only after the block, so every setting above is part of the client.
        client = clientBuilder.builder.build();
    }
}
