/*
 * Immutable limits for the idle-connection pool, the idle count and the keep-alive in
 * milliseconds, with value equality. The mask constructor swaps in defaults for chosen arguments.
 */
package app.config;

import java.util.concurrent.TimeUnit;

public final class ConnectionPoolConfig {
    public final int maxIdleConnections;
    public final long keepAliveDuration;

    // Each set bit of mask replaces the matching argument with its default.
    public ConnectionPoolConfig(int maxIdleConnections, long keepAliveDuration, int mask) {
        // Bit 2 sets keepAliveDuration to 300000 ms and bit 1 sets maxIdleConnections to 5. Mask 2
        // with arguments (10, 0) gives 10 idle connections kept for 300000 ms.
        if ((mask & 2) != 0) {
            keepAliveDuration = TimeUnit.MINUTES.toMillis(5L);
        }
        if ((mask & 1) != 0) {
            maxIdleConnections = 5;
        }
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveDuration = keepAliveDuration;
    }

    public ConnectionPoolConfig() {
        // Mask 3 sets both bits, so the zeros passed here are never stored.
        this(0, 0L, 3);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ConnectionPoolConfig) {
                ConnectionPoolConfig connectionPoolConfig = (ConnectionPoolConfig) o;
                if (this.maxIdleConnections == connectionPoolConfig.maxIdleConnections) {
                    if (this.keepAliveDuration == connectionPoolConfig.keepAliveDuration) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines both fields so that configs that compare equal also hash alike.
        return this.maxIdleConnections * 31 + Long.hashCode(this.keepAliveDuration);
    }

    public String toString() {
        return "ConnectionPoolConfig(maxIdleConnections=" + this.maxIdleConnections + ", keepAliveDuration=" + this.keepAliveDuration + ")";
    }
}
