/*
 * Sends configured messages to command senders. reload picks the language file named by the
 * language key in config.yml. Until reload runs, the language is an empty configuration, so each
 * message is just its key. send looks up the text, fills in replacements, then turns '&' codes
 * into a component and sends it through the plugin's adventure audiences.
 */
package com.raltelix.happyhud.manager;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.libraries.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import java.io.File;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Messages of language/<config language>.yml, with legacy '&' colours and {name} replacements.
 */
public class LanguageManager {

    private final HappyHUD plugin;
    private YamlConfiguration language = new YamlConfiguration();

    public LanguageManager(HappyHUD plugin) {
        this.plugin = plugin;
    }

    /**
     * Uses the plugin passed in, not the field; a missing language file yields an empty
     * configuration.
     */
    public void reload(HappyHUD plugin) {
        String name = plugin.getConfig().getString("language", "en_us");
        this.language = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "language/" + name + ".yml"));
    }

    /**
     * Replacements come in pairs of name and value.
     */
    public void send(CommandSender sender, String key, String... replacements) {
        // A missing key falls back to the key itself, so a typo shows up as that text instead of
        // null.
        String message = language.getString(key, key);
        // The i + 1 bound drops a trailing name without a value: ("player", "Steve", "x") replaces
        // only {player}.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            message = message.replace("{" + replacements[i] + "}", replacements[i + 1]);
        }
        plugin.adventure().sender(sender).sendMessage(LegacyComponentSerializer.legacyAmpersand().deserialize(message));
    }
}
