/*
 * Builds bitmap provider JSON for the legacy unicode pages, one 16 by 16 grid per page, and
 * records a width sprite for each of the 256 code points on every page it keeps. A page is kept
 * only when its texture name is in the bundled valid_unicode.json list or in the section's
 * valid-textures list. Widths come from a sizes file in the plugin's language folder, read one
 * byte per code point. Checked I/O errors escape through SneakyThrows, and PackFont catches
 * IOException to log the error and skip the provider.
 */
package com.raltelix.happyhud.api.resourcepack.asset.font.provider;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.resourcepack.asset.font.CharacterSprite;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import lombok.SneakyThrows;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class LegacyUnicodeProvider extends AbstractPackProvider {

    private final List<JsonObject> providers = new LinkedList<>();
    private final Map<Integer, CharacterSprite> sprites = new HashMap<>();

    @SneakyThrows
    public LegacyUnicodeProvider(ConfigurationSection section) {
        super(section);

        List<String> validTextures = new ArrayList<>();

        // The bundled list is read from the classpath, and its files array is compared against
        // texture names with the minecraft:font/ prefix removed.
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream("util/valid_unicode.json")) {
            JsonObject validTexturesJson = new GsonBuilder().create().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);

            for (JsonElement jsonElement : validTexturesJson.getAsJsonArray("files")) {
                validTextures.add(jsonElement.getAsString());
            }
        }

        if (section.isList("valid-textures")) {
            validTextures.addAll(section.getStringList("valid-textures"));
        }

        String pattern = section.getString("template", "minecraft:font/unicode_page_%s.png");

        // The sizes file is opened read-only once and shared by every page in the loop.
        try (RandomAccessFile sizes = new RandomAccessFile(new File(HappyHUD.getInstance().getDataFolder(), "language/" + section.getString("sizes")), "r")) {
            for (int x = 0; x <= 0xFF; x++) {
                String page = Integer.toHexString(x);

                // Pages are zero-padded to two hex digits, so page 0x0a becomes
                // unicode_page_0a.png under the default template.
                if (page.length() < 2) {
                    page = "0" + page;
                }

                String texture = String.format(pattern, page);

                if (!validTextures.contains(texture.replaceFirst("minecraft:font/", ""))) {
                    continue;
                }

                JsonObject provider = new JsonObject();
                provider.addProperty("type", "bitmap");
                provider.addProperty("file", texture);
                provider.addProperty("height", 8);

                JsonArray chars = new JsonArray(16);

                // Page x starts at code point x times 256, so page 0x0a fills 0x0A00 to 0x0AFF row
                // by row.
                int index = (x & 0xFF) << 8;
                for (int y = 0; y < 16; y++) {
                    StringBuilder row = new StringBuilder();

                    for (int z = 0; z < 16; z++) {
                        // Create string using current character.
                        int character = index++;
                        row.append(Character.toString(character));

                        // Read the size byte of the character from the sizes file, indexed by code point.
                        sizes.seek(character);
                        // The seek offset equals the code point, so the sizes file needs at least
                        // as many bytes as the highest code point read.
                        byte paddedWidth = sizes.readByte();

                        // For example, a low nibble of 7 gives width 4, and a low nibble of 8
                        // gives 4.5, which rounds up to 5.
                        int width = (int) Math.ceil(((paddedWidth & 15) + 1) / 2d);    // Keep the low 4 bits, add 1, halve and round up.

                        this.sprites.put(character, new CharacterSprite(character, width));
                    }

                    chars.add(row.toString());
                }

                provider.add("chars", chars);
                this.providers.add(provider);
            }
        }
    }

    public List<JsonObject> getProviders() {
        return providers;
    }

    @Override
    public Map<Integer, CharacterSprite> getSprites() {
        return sprites;
    }
}
