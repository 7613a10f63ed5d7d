/*
 * Keeps the provider's config section name, lower-cased with the root locale, as the key for every
 * concrete font provider that extends it.
 */
package com.raltelix.happyhud.api.resourcepack.asset.font.provider;

import java.util.Locale;

import org.bukkit.configuration.ConfigurationSection;

public abstract class AbstractPackProvider implements PackProvider {

    private final String key;

    public AbstractPackProvider(ConfigurationSection section) {
        this.key = section.getName().toLowerCase(Locale.ROOT);
    }

    @Override
    public String getKey() {
        return this.key;
    }
}
