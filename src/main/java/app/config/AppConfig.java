/*
 * Immutable holder for the top-level configuration, one ClientConfig, with value-based equality,
 * hash and string form. Its mask constructor lets a caller get the default client config instead
 * of passing one.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AppConfig {
    @NotNull
    public final ClientConfig client;

    // Bit 1 of mask replaces the given client config with the default one.
    public AppConfig(ClientConfig client, int mask) {
        if ((mask & 1) != 0) {
            // Mask 127 sets all seven ClientConfig default bits, so every client field takes its
            // default.
            client = new ClientConfig(0, 0, 0, null, false, null, null, 127);
        }
        this.client = client;
    }

    public AppConfig() {
        // The null is never stored, because bit 1 replaces it with the default ClientConfig.
        this(null, 1);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AppConfig) {
                AppConfig appConfig = (AppConfig) o;
                if (Intrinsics.areEqual(this.client, appConfig.client)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        ClientConfig client2 = this.client;
        // The hash tolerates null and matches equals, which compares clients through
        // Intrinsics.areEqual.
        if (client2 != null) {
            return client2.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "Config(client=" + this.client + ")";
    }
}
