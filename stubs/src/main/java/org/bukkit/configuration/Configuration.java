// Bukkit API stand-in.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    Configuration getDefaults();
    void setDefaults(Configuration defaults);
    void addDefault(String path, Object value);
    org.bukkit.configuration.file.YamlConfigurationOptions options();
}
