/*
 * Builds a bitmap font provider from a config section. It reads the chars rows, tiles the texture
 * atlas into one tile per character, and gives each character a width taken from its tile scaled
 * to the configured height. It also writes the matching bitmap JSON entry. The sprites map feeds
 * font width lookups, while the JSON object describes the same provider for the resource pack.
 */
package com.raltelix.happyhud.api.resourcepack.asset.font.provider;

import com.raltelix.happyhud.api.resourcepack.asset.font.CharacterSprite;
import com.raltelix.happyhud.api.resourcepack.asset.position.OffsetPosition;
import com.raltelix.happyhud.api.resourcepack.texture.SizedTexture;
import com.raltelix.happyhud.api.resourcepack.texture.TextureFile;
import com.raltelix.happyhud.api.resourcepack.texture.TiledTexture;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class BitmapPackProvider extends AbstractPackProvider {

    private final OffsetPosition offset;
    private final TiledTexture texture;
    private final JsonObject provider = new JsonObject();
    private final Map<Integer, CharacterSprite> sprites = new HashMap<>();

    public BitmapPackProvider(ConfigurationSection section) {
        super(section);

        // Only the ascent value is kept, in the middle slot, and it defaults to 0.
        this.offset = new OffsetPosition(0, section.getInt("ascent", 0), 0);

        int height = section.getInt("height", 8);

        // Read character code points from config.
        List<String> strings = section.getStringList("chars");

        // Create chars array for provider
        JsonArray chars = new JsonArray();
        for (String string : strings) {
            chars.add(string);
        }

        // Each row string is split into code points, so a character outside the basic plane fills
        // one column rather than two.
        int[][] codePoints = new int[strings.size()][];
        for (int i = 0; i < strings.size(); i++) {
            codePoints[i] = strings.get(i).codePoints().toArray();
        }

        int rows = codePoints.length;
        // The column count comes from the first row only, and the atlas is tiled rows by cols to
        // match.
        int cols = codePoints[0].length;

        // Tile atlas according to size defined in config.
        this.texture = TextureFile.tiled(section.getString("texture", ""), rows, cols);

        SizedTexture[][] tiles = this.texture.getTiles();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int character = codePoints[row][col];
                SizedTexture image = tiles[row][col];

                // A zero code point or a missing tile gets no sprite, so that cell adds nothing to
                // the map.
                if (character == 0x00 || image == null) {
                    continue;
                }

                // Scale from texture tile height to the configured font height.
                double ratio = (double) height / this.texture.getTileHeight();

                // Calculate the width of the character.
                int width = (int) Math.round((image.getX() + image.getWidth()) * ratio);

                // For example, 16-pixel tiles with height 8 give a ratio of 0.5, so a tile whose
                // getX plus getWidth is 12 gets width 6.
                this.sprites.put(character, new CharacterSprite(character, width));
            }
        }

        // Create the provider.
        this.provider.addProperty("type", "bitmap");
        // The path loses one leading slash and ends in exactly one .png, so icons/heart and
        // /icons/heart.png both become happyhud:font/icons/heart.png.
        this.provider.addProperty("file", "happyhud:font/" + section.getString("texture", "").replaceFirst("^/", "").replaceFirst("(\\.png)?$", ".png"));
        this.provider.addProperty("height", height);
        this.provider.add("chars", chars);
    }

    public OffsetPosition getOffset() {
        return offset;
    }

    public TiledTexture getTexture() {
        return texture;
    }

    public JsonObject getProvider() {
        return provider;
    }

    @Override
    public Map<Integer, CharacterSprite> getSprites() {
        return sprites;
    }
}
