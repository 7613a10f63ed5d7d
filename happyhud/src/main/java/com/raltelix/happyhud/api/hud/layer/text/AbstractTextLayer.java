/*
 * Reads a text layer's text and font from its config section. The "text" key is required, and a
 * missing "font" falls back to the font registered as "default". Equality uses only the text and
 * the font.
 */
package com.raltelix.happyhud.api.hud.layer.text;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.hud.HudAsset;
import com.raltelix.happyhud.api.hud.layer.AbstractHudLayer;
import com.raltelix.happyhud.api.resourcepack.asset.font.PackFont;
import com.google.common.base.Preconditions;

import org.bukkit.configuration.ConfigurationSection;

public class AbstractTextLayer extends AbstractHudLayer implements TextLayer {

    private final String text;
    private final PackFont font;
    protected AbstractTextLayer(HudAsset asset, ConfigurationSection section, int layerId) {
        super(asset, section, layerId);
        // Preconditions throws IllegalArgumentException here, which stops construction of the
        // whole layer.
        Preconditions.checkArgument(section.isSet("text"), "No text has been defined.");

        this.text = section.getString("text");
        this.font = HappyHUD.getInstance().fonts().get(section.getString("font", "default"));
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public PackFont getFont() {
        return font;
    }

    /**
     * Because getClass must match, a static and a functional text layer with the same text and
     * font are not equal. State held by the superclass is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AbstractTextLayer layer = (AbstractTextLayer) o;

        if (!text.equals(layer.text)) return false;
        return font.equals(layer.font);
    }

    @Override
    public int hashCode() {
        int result = text.hashCode();
        result = 31 * result + font.hashCode();
        return result;
    }
}
