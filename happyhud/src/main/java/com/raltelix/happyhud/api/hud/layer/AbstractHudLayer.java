/*
 * Base of the layer kinds: it reads the settings every layer shares from its config section once,
 * at construction, and exposes them read-only.
 */
package com.raltelix.happyhud.api.hud.layer;

import com.raltelix.happyhud.api.hud.Alignment;
import com.raltelix.happyhud.api.hud.HudAsset;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Settings every layer shares: its key, its asset, "x"/"align" and "y".
 */
public abstract class AbstractHudLayer implements HudLayer {

    private final HudAsset asset;
    private final String key;
    /**
     * The layer's index within its asset, as passed in by HudAsset; it has no getter here.
     */
    private final int layerId;
    private final Alignment alignment;
    private final int y;

    protected AbstractHudLayer(HudAsset asset, ConfigurationSection section, int layerId) {
        this.asset = asset;
        this.key = section.getName();
        this.layerId = layerId;
        // The layer's own section supplies "x" and "align", so they sit beside its other settings.
        this.alignment = new Alignment(section);
        // A missing "y" gives 0; BuildablePack writes this value as the font ascent.
        this.y = section.getInt("y", 0);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public HudAsset getAsset() {
        return asset;
    }

    @Override
    public Alignment getAlignment() {
        return alignment;
    }

    @Override
    public int getY() {
        return y;
    }
}
