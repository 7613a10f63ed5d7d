// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        // Errors go to System.err here rather than to Bukkit's logger.
        try { if (file.exists()) c.load(file); } catch (IOException e) { System.err.println("Cannot load " + file + ": " + e); }
        return c;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration c = new YamlConfiguration();
        try { c.load(reader); } catch (IOException e) { System.err.println("Cannot load configuration: " + e); }
        return c;
    }
}
