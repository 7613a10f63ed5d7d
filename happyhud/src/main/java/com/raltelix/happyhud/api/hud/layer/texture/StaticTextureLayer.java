/*
 * A texture layer whose image is trimmed once at construction and returned unchanged afterwards.
 */
package com.raltelix.happyhud.api.hud.layer.texture;

import com.raltelix.happyhud.api.hud.HudAsset;
import com.raltelix.happyhud.api.resourcepack.texture.SizedTexture;
import com.raltelix.happyhud.api.resourcepack.texture.TextureFile;

import org.bukkit.configuration.ConfigurationSection;

public class StaticTextureLayer extends AbstractTextureLayer {

    private final SizedTexture texture;

    public StaticTextureLayer(HudAsset asset, ConfigurationSection section, int layerId) {
        super(asset, section, layerId);
        // The trim result is stored as returned, without the null check that
        // FunctionalTextureLayer applies.
        this.texture = TextureFile.trim(getTexturePath());
    }

    @Override
    public SizedTexture getTexture() {
        return texture;
    }
}
