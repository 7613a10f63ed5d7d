/*
 * Read-only view of a layer's configured text and the pack font used to render it.
 */
package com.raltelix.happyhud.api.hud.layer.text;

import com.raltelix.happyhud.api.hud.layer.HudLayer;
import com.raltelix.happyhud.api.resourcepack.asset.font.PackFont;

public interface TextLayer extends HudLayer {

    String getText();

    PackFont getFont();
}
