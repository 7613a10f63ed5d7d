/*
 * Base for managers that turn each top-level section of one YAML file in the data folder into an
 * object, using the loader the subclass passes in. reload clears the map and refills it, so get,
 * has and values reflect only the latest reload. Before the first reload the map is empty, and get
 * throws for every key.
 */
package com.raltelix.happyhud.manager;

import com.raltelix.happyhud.HappyHUD;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads one entry per top-level key of a file in the data folder, in file order. An entry that
 * fails is logged and skipped.
 */
public abstract class ConfigManager<T> {

    private final String file;
    private final Function<ConfigurationSection, T> loader;
    private final Map<String, T> entries = new LinkedHashMap<>();

    protected ConfigManager(String file, Function<ConfigurationSection, T> loader) {
        this.file = file;
        this.loader = loader;
    }

    public void reload(HappyHUD plugin) {
        entries.clear();
        // loadConfiguration gives an empty configuration for a missing file, so reload then leaves
        // no entries.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), file));
        for (String key : config.getKeys(false)) {
            try {
                // A top-level key holding a plain value instead of a section is logged and skipped
                // here, like a loader failure.
                Preconditions.checkArgument(config.isConfigurationSection(key), "Not a section.");
                entries.put(key, loader.apply(config.getConfigurationSection(key)));
            } catch (IllegalArgumentException | NullPointerException e) {
                plugin.getLogger().log(Level.WARNING, String.format("Could not load '%s' from %s: %s", key, file, e.getMessage()));
            }
        }
    }

    public T get(String key) {
        // An unknown key throws IllegalArgumentException rather than returning null, so callers
        // check has first when a key may be absent.
        Preconditions.checkArgument(entries.containsKey(key), "Unknown '%s' in %s.", key, file);
        return entries.get(key);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    /**
     * A live view of the map: a later reload changes what a caller already holding it sees.
     */
    protected Collection<T> values() {
        return entries.values();
    }
}
