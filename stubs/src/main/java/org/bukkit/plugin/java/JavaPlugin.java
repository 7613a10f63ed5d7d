// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;
    private boolean enabled;

    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        // Records carry no name prefix here, unlike Bukkit's PluginLogger, which prefixes each
        // message with the plugin name.
        logger = new Logger(getName(), null) {};
        logger.setParent(server.getLogger());
    }

    public final void setEnabled(boolean on) {
        if (enabled == on) return;
        if (enabled = on) onEnable();
        else onDisable();
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream in = getResource("config.yml");
        if (in != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)));
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        dataFolder.mkdirs();
        // A jar without config.yml is skipped silently here, while Bukkit's saveDefaultConfig
        // throws IllegalArgumentException.
        try (InputStream in = getResource("config.yml")) { if (in != null && !file.exists()) Files.copy(in, file.toPath()); }
        catch (IOException e) { logger.log(Level.SEVERE, "Could not save " + file, e); }
    }

    public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }
    public String getName() { return description.getName(); }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public Server getServer() { return server; }
    public boolean isEnabled() { return enabled; }
    public PluginDescriptionFile getDescription() { return description; }
    public void onEnable() {}
    public void onDisable() {}
}
