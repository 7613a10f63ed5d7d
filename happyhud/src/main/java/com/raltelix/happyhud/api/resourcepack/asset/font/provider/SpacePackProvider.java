/*
 * Builds a space font provider from the advances section. Each character is mapped to a fixed
 * advance in two places: the JSON entry for the pack and the sprite map used for width.
 */
package com.raltelix.happyhud.api.resourcepack.asset.font.provider;

import com.raltelix.happyhud.api.resourcepack.asset.font.CharacterSprite;
import com.google.common.base.Preconditions;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class SpacePackProvider extends AbstractPackProvider {

    private final JsonObject provider = new JsonObject();
    private final Map<Integer, CharacterSprite> sprites = new HashMap<>();

    public SpacePackProvider(ConfigurationSection section) {
        super(section);

        // A missing advances section throws IllegalArgumentException, so PackFont logs the error
        // and skips this provider.
        Preconditions.checkArgument(section.isConfigurationSection("advances"), "No advances defined.");
        ConfigurationSection advanceSection = section.getConfigurationSection("advances");

        this.provider.addProperty("type", "space");
        JsonObject advances = new JsonObject();

        for (String key : advanceSection.getKeys(false)) {
            int advance = advanceSection.getInt(key, 0);

            // Every code point of a key gets that key's advance, so key "ab" with value 4 sets
            // both characters to 4, and a later key repeating a character overwrites it.
            for (int character : key.codePoints().toArray()) {
                advances.addProperty(Character.toString(character), advance);
                this.sprites.put(character, new CharacterSprite(character, advance));
            }
        }

        this.provider.add("advances", advances);
    }

    public JsonObject getProvider() {
        return provider;
    }

    @Override
    public Map<Integer, CharacterSprite> getSprites() {
        return sprites;
    }
}
