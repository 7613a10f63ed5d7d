/*
 * Declares the identity of a locater texture and builds instances of it. key picks
 * StaticLocaterKey or IncrementableLocaterKey by increment, asPath turns a key into a file path
 * for a numeric id, and font builds the font key for a layout's custom layer.
 */
package com.raltelix.happyhud.api.resourcepack.component.locater;

import com.raltelix.happyhud.api.hud.layer.HudLayer;
import com.raltelix.happyhud.api.hud.layout.HudLayout;
import com.raltelix.happyhud.api.hud.layout.LayoutElement;
import com.raltelix.happyhud.api.resourcepack.texture.TextureFile;
import com.raltelix.libraries.kyori.adventure.key.Key;

/**
 * Used to uniquely identify the textures used in the creation of the locaters,
 * based on the layout, element, layer and texture.
 */
public interface LocaterKey {
    HudLayout layout();

    LayoutElement element();

    HudLayer layer();

    TextureFile texture();

    /**
     * Returns the slash-joined resource path for this key, with id naming either a texture folder
     * or a texture file, depending on the implementation.
     */
    String asPath(int id);
    static LocaterKey key(HudLayout layout, LayoutElement element, HudLayer layer, TextureFile texture) {
        return key(layout, element, layer, texture, 0);
    }

    /**
     * Increments of zero or below, including the 0 passed by the four-argument overload, give a
     * StaticLocaterKey. Anything above zero gives an IncrementableLocaterKey.
     */
    static LocaterKey key(HudLayout layout, LayoutElement element, HudLayer layer, TextureFile texture, int increment) {
        if (increment > 0) {
            return new IncrementableLocaterKey(layout, element, layer, texture, increment);
        }
        return new StaticLocaterKey(layout, element, layer, texture);
    }

    static Key font(HudLayout layout, HudLayer layer) {
        // Builds a key in the happyhud namespace with the path layout/custom/asset/layer, taking
        // the layer's asset key for the third segment.
        return Key.key("happyhud", String.join("/", layout.getKey(), "custom", layer.getAsset().getKey(), layer.getKey()));
    }

    boolean equals(Object o);

    int hashCode();
}
