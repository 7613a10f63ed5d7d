// Bukkit API stand-in.
package org.bukkit.configuration.file;

/**
 * Tied to no configuration, unlike Bukkit's options.
 */
public class YamlConfigurationOptions {
    private String header;
    private boolean copyDefaults;

    public String header() { return header; }
    public boolean copyDefaults() { return copyDefaults; }
    public YamlConfigurationOptions header(String h) { header = h; return this; }
    public YamlConfigurationOptions copyDefaults(boolean b) { copyDefaults = b; return this; }
}
