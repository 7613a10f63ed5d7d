/*
 * Reads the shared texture-layer settings from config: tint color (default "white", parsed by
 * ComponentUtil.color), texture path and scale (default 1). "texture.path" is required. Subclasses
 * load the actual texture from getTexturePath. Equality and hashing cover exactly these three
 * values.
 */
package com.raltelix.happyhud.api.hud.layer.texture;

import com.raltelix.happyhud.api.hud.HudAsset;
import com.raltelix.happyhud.api.hud.layer.AbstractHudLayer;
import com.raltelix.happyhud.api.util.ComponentUtil;
import com.raltelix.libraries.kyori.adventure.text.format.TextColor;
import com.google.common.base.Preconditions;

import org.bukkit.configuration.ConfigurationSection;

public abstract class AbstractTextureLayer extends AbstractHudLayer implements TextureLayer {

    private final TextColor color;
    private final String texturePath;
    private final double scale;

    protected AbstractTextureLayer(HudAsset asset, ConfigurationSection section, int layerId) {
        super(asset, section, layerId);
        // A missing path throws IllegalArgumentException before any field is set.
        Preconditions.checkArgument(section.isSet("texture.path"), "No texture has been defined.");

        this.color = ComponentUtil.color(section.getString("color", "white"));
        this.texturePath = section.getString("texture.path", "");
        this.scale = section.getDouble("texture.scale", 1);
    }

    @Override
    public TextColor getColor() {
        return color;
    }

    @Override
    public String getTexturePath() {
        return texturePath;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AbstractTextureLayer layer = (AbstractTextureLayer) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // agrees with the doubleToLongBits hash below.
        if (Double.compare(layer.scale, scale) != 0) return false;
        if (!color.equals(layer.color)) return false;
        return texturePath.equals(layer.texturePath);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = color.hashCode();
        result = 31 * result + texturePath.hashCode();
        temp = Double.doubleToLongBits(scale);
        // Folds the 64-bit pattern of scale into 32 bits by XORing its high half into its low
        // half.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
