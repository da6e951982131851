/*
 * Immutable settings for the HTTP client: three timeouts in milliseconds, plus pool, redirect, SSL
 * and dispatcher options. The mask constructor substitutes a default for each argument whose bit
 * is set, so callers pass placeholders for the arguments they skip, and the no-argument
 * constructor takes every default. equals, hashCode and toString cover all seven fields, so
 * configs with the same values compare equal.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class ClientConfig {
    public final long connectTimeout;
    public final long readTimeout;
    public final long writeTimeout;
    @NotNull
    public final ConnectionPoolConfig connectionPoolConfig;
    public final boolean followRedirects;
    @NotNull
    public final SslConfig sslConfig;
    @NotNull
    public final DispatcherConfig dispatcher;

    // Each set bit of mask replaces the matching argument with its default.
    public ClientConfig(long connectTimeout, long readTimeout, long writeTimeout, ConnectionPoolConfig connectionPoolConfig, boolean followRedirects, SslConfig sslConfig, DispatcherConfig dispatcher, int mask) {
        // Bits map to arguments in order: 1 connectTimeout, 2 readTimeout, 4 writeTimeout, 8
        // connectionPoolConfig, 16 followRedirects, 32 sslConfig, 64 dispatcher. For example, mask
        // 6 keeps the given connect timeout and sets the read and write timeouts to 10000 ms.
        if ((mask & 1) != 0) {
            connectTimeout = TimeUnit.SECONDS.toMillis(10L);
        }
        if ((mask & 2) != 0) {
            readTimeout = TimeUnit.SECONDS.toMillis(10L);
        }
        if ((mask & 4) != 0) {
            writeTimeout = TimeUnit.SECONDS.toMillis(10L);
        }
        if ((mask & 8) != 0) {
            // Mask 3 gives the pool both of its defaults: 5 idle connections kept for 5 minutes.
            connectionPoolConfig = new ConnectionPoolConfig(0, 0L, 3);
        }
        if ((mask & 16) != 0) {
            followRedirects = true;
        }
        if ((mask & 32) != 0) {
            // The default SSL config follows HTTPS redirects. A caller-supplied SslConfig may
            // leave the flag null, and then ClientBuilder does not set it.
            sslConfig = new SslConfig();
            sslConfig.followSslRedirects = Boolean.TRUE;
        }
        if ((mask & 64) != 0) {
            // Mask 3 gives both dispatcher limits their default of 256.
            dispatcher = new DispatcherConfig(0, 0, 3);
        }
        // Where a bit is clear, the argument is stored as given, with no null check on the object
        // fields.
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.connectionPoolConfig = connectionPoolConfig;
        this.followRedirects = followRedirects;
        this.sslConfig = sslConfig;
        this.dispatcher = dispatcher;
    }

    public ClientConfig() {
        // 127 sets all seven bits, so every field takes its default.
        this(0, 0, 0, null, false, null, null, 127);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ClientConfig) {
                ClientConfig clientConfig = (ClientConfig) o;
                if (this.connectTimeout == clientConfig.connectTimeout) {
                    if (this.readTimeout == clientConfig.readTimeout) {
                        if (this.writeTimeout == clientConfig.writeTimeout) {
                            if (Intrinsics.areEqual(this.connectionPoolConfig, clientConfig.connectionPoolConfig)) {
                                if (this.followRedirects == clientConfig.followRedirects) {
                                    if (Intrinsics.areEqual(this.sslConfig, clientConfig.sslConfig)) {
                                        if (Intrinsics.areEqual(this.dispatcher, clientConfig.dispatcher)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Null sub-configs add 0 and
        // followRedirects adds 1 or 0, so the hash stays consistent with equals.
        int result = ((Long.hashCode(this.connectTimeout) * 31 + Long.hashCode(this.readTimeout)) * 31 + Long.hashCode(this.writeTimeout)) * 31;
        ConnectionPoolConfig connectionPoolConfig = this.connectionPoolConfig;
        int hashCode = (result + (connectionPoolConfig != null ? connectionPoolConfig.hashCode() : 0)) * 31;
        boolean redirects = this.followRedirects;
        int hashCode2 = (hashCode + (redirects ? 1 : 0)) * 31;
        SslConfig sslConfig2 = this.sslConfig;
        int hashCode3 = (hashCode2 + (sslConfig2 != null ? sslConfig2.hashCode() : 0)) * 31;
        DispatcherConfig dispatcherConfig = this.dispatcher;
        return hashCode3 + (dispatcherConfig != null ? dispatcherConfig.hashCode() : 0);
    }

    public String toString() {
        return "ClientConfig(connectTimeout=" + this.connectTimeout + ", readTimeout=" + this.readTimeout + ", writeTimeout=" + this.writeTimeout + ", connectionPoolConfig=" + this.connectionPoolConfig + ", followRedirects=" + this.followRedirects + ", sslConfig=" + this.sslConfig + ", dispatcher=" + this.dispatcher + ")";
    }
}
