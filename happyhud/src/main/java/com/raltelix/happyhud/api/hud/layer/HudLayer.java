/*
 * Common view of a configured layer, plus a factory that reads a layer section and builds the
 * concrete class named by its "type" key.
 */
package com.raltelix.happyhud.api.hud.layer;

import com.raltelix.happyhud.api.hud.Alignment;
import com.raltelix.happyhud.api.hud.HudAsset;
import com.raltelix.happyhud.api.hud.layer.text.FunctionalTextLayer;
import com.raltelix.happyhud.api.hud.layer.text.StaticTextLayer;
import com.raltelix.happyhud.api.hud.layer.texture.FunctionalTextureLayer;
import com.raltelix.happyhud.api.hud.layer.texture.StaticTextureLayer;

import java.util.Locale;

import org.bukkit.configuration.ConfigurationSection;

public interface HudLayer {

    /**
     * "type" is case-insensitive and defaults to TEXTURE. An unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    static HudLayer get(HudAsset asset, ConfigurationSection section, int id) {
        // Locale.ROOT keeps the upper-casing of names such as "functional_text" the same whatever
        // the server's default locale is.
        LayerType type = LayerType.valueOf(section.getString("type", "TEXTURE").toUpperCase(Locale.ROOT));
        // The switch expression covers all four LayerType values with no default, so a new type
        // fails to compile until it gets a case here.
        return switch (type) {
            case TEXTURE -> new StaticTextureLayer(asset, section, id);
            case FUNCTIONAL_TEXTURE -> new FunctionalTextureLayer(asset, section, id);
            case TEXT -> new StaticTextLayer(asset, section, id);
            case FUNCTIONAL_TEXT -> new FunctionalTextLayer(asset, section, id);
        };
    }

    /**
     * For AbstractHudLayer subclasses, this is the name of the layer's section.
     */
    String getKey();

    HudAsset getAsset();

    Alignment getAlignment();

    /**
     * The ascent of the layer's characters in the pack.
     */
    int getY();

    /**
     * The names "type" accepts, matched after upper-casing.
     */
    enum LayerType {
        TEXTURE, FUNCTIONAL_TEXTURE, TEXT, FUNCTIONAL_TEXT
    }
}
