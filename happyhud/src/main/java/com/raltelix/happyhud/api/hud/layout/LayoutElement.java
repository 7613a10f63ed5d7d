/*
 * Reads one element of a layout, which names an asset by key and carries its own x and alignment.
 */
package com.raltelix.happyhud.api.hud.layout;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.hud.Alignment;
import com.raltelix.happyhud.api.hud.HudAsset;

import org.bukkit.configuration.ConfigurationSection;

/**
 * An asset placed in a layout by "x" and "align".
 */
public class LayoutElement {

    private final String key;
    private final HudAsset asset;
    private final Alignment alignment;

    public LayoutElement(ConfigurationSection section) {
        this.key = section.getName();
        // The asset is looked up while the layout loads, so the asset manager must already hold
        // the assets when layouts are read.
        this.asset = HappyHUD.getInstance().assets().get(section.getString("asset", ""));
        this.alignment = new Alignment(section);
    }

    public String getKey() {
        return key;
    }

    public HudAsset getAsset() {
        return asset;
    }

    public Alignment getAlignment() {
        return alignment;
    }
}
