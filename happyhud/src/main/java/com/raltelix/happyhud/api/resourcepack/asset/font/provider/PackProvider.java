/*
 * Sets the contract shared by font providers and adds a factory that picks the implementation from
 * the section's type value, which defaults to BITMAP and is matched regardless of case.
 */
package com.raltelix.happyhud.api.resourcepack.asset.font.provider;

import com.raltelix.happyhud.api.resourcepack.asset.font.CharacterSprite;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public interface PackProvider {

    static PackProvider get(ConfigurationSection section) throws IOException {
        // An unknown type makes valueOf throw IllegalArgumentException, which PackFont logs before
        // skipping the provider.
        ProviderType type = ProviderType.valueOf(section.getString("type", "BITMAP").toUpperCase(Locale.ROOT));
        return switch (type) {
            case BITMAP -> new BitmapPackProvider(section);
            case SPACE -> new SpacePackProvider(section);
            case LEGACY_UNICODE -> new LegacyUnicodeProvider(section);
        };
    }

    String getKey();

    Map<Integer, CharacterSprite> getSprites();

    enum ProviderType {
        BITMAP, SPACE, LEGACY_UNICODE
    }
}
