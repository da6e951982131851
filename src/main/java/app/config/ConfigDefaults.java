/*
 * Holds one shared AppConfig built with every default, which DefaultClient reads when it builds
 * its client.
 */
package app.config;

public final class ConfigDefaults {
    public static final AppConfig defaults = new AppConfig();
}
