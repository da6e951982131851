/*
 * Immutable limits on concurrent requests, overall and per host, which DefaultClient copies into
 * an OkHttp Dispatcher. Equality and hash are by value, and the mask constructor supplies
 * defaults.
 */
package app.config;

public final class DispatcherConfig {
    public final int maxRequests;
    public final int maxRequestsPerHost;

    // Each set bit of mask replaces the matching argument with its default.
    public DispatcherConfig(int maxRequests, int maxRequestsPerHost, int mask) {
        // Bit 1 defaults maxRequests and bit 2 defaults maxRequestsPerHost, both to 256. Mask 1
        // with (0, 8) gives 256 overall and 8 per host.
        if ((mask & 1) != 0) {
            maxRequests = 256;
        }
        if ((mask & 2) != 0) {
            maxRequestsPerHost = 256;
        }
        this.maxRequests = maxRequests;
        this.maxRequestsPerHost = maxRequestsPerHost;
    }

    public DispatcherConfig() {
        // Mask 3 replaces both zeros, so the no-argument form gives 256 and 256.
        this(0, 0, 3);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DispatcherConfig) {
                DispatcherConfig dispatcherConfig = (DispatcherConfig) o;
                if (this.maxRequests == dispatcherConfig.maxRequests) {
                    if (this.maxRequestsPerHost == dispatcherConfig.maxRequestsPerHost) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For the defaults this is 256 * 31 + 256 = 8192.
        return this.maxRequests * 31 + this.maxRequestsPerHost;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DispatcherConfig(maxRequests=");
        stringBuilder.append(this.maxRequests);
        stringBuilder.append(", maxRequestsPerHost=");
        stringBuilder.append(this.maxRequestsPerHost);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
