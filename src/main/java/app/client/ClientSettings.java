package app.client;

import app.config.SslConfig;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the settings that take objects (SSL, pool, dispatcher) to the plain-value ones in
 * ClientDsl.
 */
public interface ClientSettings extends ClientDsl {
    /**
     * Set ssl configuration.
     * @param value SslConfig
     */
    void setSslConfig(@NotNull SslConfig value);

    /**
     * Set connection pool.
     * @param value ConnectionPool
     */
    void setConnectionPool(@NotNull ConnectionPool value);

    /**
     * Set dispatcher.
     * @param value Dispatcher
     */
    void setDispatcher(@NotNull Dispatcher value);
}
