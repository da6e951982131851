/*
 * Mutable SSL options, where a null followSslRedirects means the client builder leaves that
 * setting alone.
 */
package app.config;

import org.jetbrains.annotations.Nullable;

public final class SslConfig {
    @Nullable
    public Boolean followSslRedirects;
}
