/*
 * Common view of texture layers: tint, configured path, scale and the loaded texture.
 * ActiveElement uses this type to pick the layers that add to relative width.
 */
package com.raltelix.happyhud.api.hud.layer.texture;

import com.raltelix.happyhud.api.hud.layer.HudLayer;
import com.raltelix.happyhud.api.resourcepack.texture.TextureFile;
import com.raltelix.libraries.kyori.adventure.text.format.TextColor;

public interface TextureLayer extends HudLayer {

    TextColor getColor();

    String getTexturePath();

    /**
     * Implementations narrow this to SizedTexture or SplitTexture.
     */
    TextureFile getTexture();

    double getScale();
}
