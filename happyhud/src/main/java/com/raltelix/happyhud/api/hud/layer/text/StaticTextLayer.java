/*
 * A plain text layer; it does not implement Functional, so ActiveElement's functional checks never
 * match it.
 */
package com.raltelix.happyhud.api.hud.layer.text;

import com.raltelix.happyhud.api.hud.HudAsset;

import org.bukkit.configuration.ConfigurationSection;

public class StaticTextLayer extends AbstractTextLayer {

    public StaticTextLayer(HudAsset asset, ConfigurationSection section, int layerId) {
        super(asset, section, layerId);
    }

}
