/*
 * Generates the HUD resource pack from every loaded layout and popup. Each texture layer becomes a
 * bitmap provider with its own private-use character, each text layer copies its font's providers,
 * and the negative-space font goes in last. Besides the files, it fills a map from LocaterKey to
 * the SizedComponent that draws each character, keyed the way ActiveLayer looks components up. The
 * constructor does all the work, deleting and rewriting the pack folder on disk.
 */
package com.raltelix.happyhud.api.resourcepack.builder;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.hud.layer.HudLayer;
import com.raltelix.happyhud.api.hud.layer.text.TextLayer;
import com.raltelix.happyhud.api.hud.layer.texture.FunctionalTextureLayer;
import com.raltelix.happyhud.api.hud.layer.texture.StaticTextureLayer;
import com.raltelix.happyhud.api.hud.layer.texture.TextureLayer;
import com.raltelix.happyhud.api.hud.layout.HudLayout;
import com.raltelix.happyhud.api.hud.layout.LayoutElement;
import com.raltelix.happyhud.api.resourcepack.asset.font.provider.BitmapPackProvider;
import com.raltelix.happyhud.api.resourcepack.asset.font.provider.LegacyUnicodeProvider;
import com.raltelix.happyhud.api.resourcepack.asset.font.provider.PackProvider;
import com.raltelix.happyhud.api.resourcepack.asset.font.provider.SpacePackProvider;
import com.raltelix.happyhud.api.resourcepack.component.RelativeWidth;
import com.raltelix.happyhud.api.resourcepack.component.SizedComponent;
import com.raltelix.happyhud.api.resourcepack.component.locater.LocaterKey;
import com.raltelix.happyhud.api.resourcepack.texture.SizedTexture;
import com.raltelix.happyhud.api.util.NegativeSpace;
import com.raltelix.libraries.kyori.adventure.key.Key;
import com.raltelix.libraries.kyori.adventure.text.Component;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import lombok.SneakyThrows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Builds the resource pack of every layout and popup into the data folder's "pack" folder. Each
 * texture (each split of a functional one) becomes a private-use character of its layer's font.
 */
public class BuildablePack {

    /**
     * One entry per static texture and per split of a functional texture.
     */
    private final Map<LocaterKey, SizedComponent> components = new HashMap<>();
    /**
     * Insertion-ordered, so fonts are written in the order they were first built.
     */
    private final Map<Key, JsonArray> fonts = new LinkedHashMap<>();
    /**
     * Keyed by path under textures; a path put twice keeps the last image.
     */
    private final Map<String, BufferedImage> textures = new LinkedHashMap<>();
    /**
     * Counts textures, not characters: all splits of one functional texture share one value.
     */
    private int id;
    /**
     * 0xE000 is the first code point of Unicode's Private Use Area; every add call takes the next
     * one, across all fonts.
     */
    private int character = 0xE000;

    @SneakyThrows
    public BuildablePack(HappyHUD plugin) {
        // A new list, so adding the popups leaves the layouts manager's collection as it is.
        List<HudLayout> layouts = new ArrayList<>(plugin.layouts().getLayouts());
        layouts.addAll(plugin.popups().getPopups());

        for (HudLayout layout : layouts) {
            for (LayoutElement element : layout.getElements()) {
                // Every element, popups included, must have an asset here, or getLayers throws
                // NullPointerException.
                for (HudLayer layer : element.getAsset().getLayers()) {
                    if (layer instanceof FunctionalTextureLayer texture) {
                        // Every split of one texture shares its id and keeps the full width as extent.
                        SizedTexture[] splits = texture.getTexture().getSplits();
                        // Scaled and rounded: an 81 px wide image at scale 0.5 gives 40.5, which
                        // rounds to 41.
                        int full = (int) Math.round(texture.getTexture().getImage().getWidth() * texture.getScale());
                        int textureId = id++;
                        // Splits are keyed 1 to n, so no character exists for increment 0, which
                        // ActiveLayer handles as the empty step.
                        for (int i = 1; i <= splits.length; i++) {
                            add(LocaterKey.key(layout, element, layer, texture.getTexture(), i), textureId, texture, splits[i - 1], full);
                        }
                    } else if (layer instanceof StaticTextureLayer texture) {
                        // An extent of -1 tells add to use the texture's own scaled width.
                        add(LocaterKey.key(layout, element, layer, texture.getTexture()), id++, texture, texture.getTexture(), -1);
                    } else if (layer instanceof TextLayer text) {
                        // Only the first text layer with a given font key builds its font; later
                        // ones reuse it.
                        fonts.computeIfAbsent(LocaterKey.font(layout, layer), key -> textFont(text));
                    }
                }
            }
        }

        JsonArray spaces = new JsonArray();
        spaces.add(plugin.spaces().getProvider());
        // Put after the loop, so it replaces anything already stored under NegativeSpace.FONT.
        fonts.put(NegativeSpace.FONT, spaces);
        // Runs only after every font and texture has been gathered.
        write(new File(plugin.getDataFolder(), "pack"));
    }

    public Map<LocaterKey, SizedComponent> getComponents() {
        return components;
    }

    private void add(LocaterKey key, int id, TextureLayer layer, SizedTexture texture, int extent) {
        // The key together with the id gives the texture's file path inside the pack.
        String path = key.asPath(id);
        // Each call, split or not, uses up one character.
        String character = Character.toString(this.character++);
        // Rounded like the height below: 20 px at scale 1.5 gives 30.
        int width = (int) Math.round(texture.getWidth() * layer.getScale());

        JsonObject provider = new JsonObject();
        provider.addProperty("type", "bitmap");
        provider.addProperty("file", "happyhud:" + path);
        provider.addProperty("height", (int) Math.round(texture.getHeight() * layer.getScale()));
        // The layer's "y" becomes the glyph's ascent, which sets its height on screen.
        provider.addProperty("ascent", layer.getY());
        JsonArray chars = new JsonArray();
        chars.add(character);
        provider.add("chars", chars);

        Key font = LocaterKey.font(key.layout(), layer);
        // Providers of textures with the same font key are appended to one array, so they form one
        // font file.
        fonts.computeIfAbsent(font, ignored -> new JsonArray()).add(provider);
        textures.put(path, texture.getImage());

        // A reversed bar grows from the right end of its extent.
        int full = extent < 0 ? width : extent;
        // With an extent of 40 and a split 25 wide, the offset is 15 for a reversed bar and 0
        // otherwise; a static texture's extent is its own width, so its offset is 0.
        int offset = layer instanceof FunctionalTextureLayer functional && functional.isReversed() ? full - width : 0;
        // Font and color on the component make the client draw the character with this layer's
        // provider.
        Component component = Component.text(character).font(font).color(layer.getColor());
        components.put(key, new SizedComponent(component, width, new RelativeWidth(offset, full)));
    }

    /**
     * The providers of the layer's font, raised by the layer's "y".
     */
    private JsonArray textFont(TextLayer layer) {
        JsonArray providers = new JsonArray();
        for (PackProvider provider : layer.getFont().getProviders()) {
            if (provider instanceof BitmapPackProvider bitmap) {
                JsonObject json = bitmap.getProvider().deepCopy();
                // The provider's own offset y is added to the layer's "y": 7 and 3 give an ascent
                // of 10.
                json.addProperty("ascent", bitmap.getOffset().getY() + layer.getY());
                providers.add(json);
                // Removing the "happyhud:" prefix leaves the path under textures that write uses
                // for the image file.
                textures.put(json.get("file").getAsString().substring("happyhud:".length()), bitmap.getTexture().getImage());
            } else if (provider instanceof SpacePackProvider space) {
                // Space providers are added without an ascent change.
                providers.add(space.getProvider());
            } else if (provider instanceof LegacyUnicodeProvider unicode) {
                for (JsonObject page : unicode.getProviders()) {
                    JsonObject json = page.deepCopy();
                    // Legacy pages get the layer's "y" alone as their ascent.
                    json.addProperty("ascent", layer.getY());
                    providers.add(json);
                }
            }
        }
        // Providers of any other type are left out.
        return providers;
    }

    @SneakyThrows
    private void write(File folder) {
        // The last build is replaced whole.
        if (folder.exists()) {
            try (Stream<Path> paths = Files.walk(folder.toPath())) {
                // Reverse order puts children before their parents, so each folder is empty when
                // it is deleted; a failed delete returns false and is ignored.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        for (Map.Entry<String, BufferedImage> texture : textures.entrySet()) {
            File file = new File(folder, "assets/happyhud/textures/" + texture.getKey());
            // Texture paths may contain folders, so parents are created first.
            file.getParentFile().mkdirs();
            // ImageIO.write's IOException is rethrown unchecked through @SneakyThrows.
            ImageIO.write(texture.getValue(), "png", file);
        }
        for (Map.Entry<Key, JsonArray> font : fonts.entrySet()) {
            JsonObject json = new JsonObject();
            json.add("providers", font.getValue());
            // A key with namespace n and value v is written to assets/n/font/v.json.
            writeJson(new File(folder, "assets/" + font.getKey().namespace() + "/font/" + font.getKey().value() + ".json"), json);
        }
        JsonObject pack = new JsonObject();
        // A fixed format number; clients expecting a different format mark the pack as
        // incompatible.
        pack.addProperty("pack_format", 15);
        pack.addProperty("description", "HappyHUD");
        JsonObject mcmeta = new JsonObject();
        mcmeta.add("pack", pack);
        writeJson(new File(folder, "pack.mcmeta"), mcmeta);
    }

    @SneakyThrows
    private static void writeJson(File file, JsonObject json) {
        // Parent folders are created, then any existing file is overwritten as UTF-8.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), json.toString(), StandardCharsets.UTF_8);
    }
}
