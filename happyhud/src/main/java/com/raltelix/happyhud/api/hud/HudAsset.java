/*
 * Loads one asset from its config section, building a layer through HudLayer.get for each key
 * under "layers". A missing "layers" section throws IllegalArgumentException out of the
 * constructor, while a single bad layer only logs a warning and is left out.
 */
package com.raltelix.happyhud.api.hud;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.hud.layer.HudLayer;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;

/**
 * An entry of assets.yml: its layers in file order. A layer that fails is logged and skipped.
 */
public class HudAsset {

    private final String key;
    private final List<HudLayer> layers = new ArrayList<>();

    public HudAsset(ConfigurationSection section) {
        this.key = section.getName();
        Preconditions.checkArgument(section.isConfigurationSection("layers"), "There are no layers defined.");

        ConfigurationSection layerSection = section.getConfigurationSection("layers");
        // Ids count up in file order and are used up even when a layer fails: with three layers
        // and the second failing, the kept ones get 0 and 2.
        int id = 0;
        for (String key : layerSection.getKeys(false)) {
            try {
                this.layers.add(HudLayer.get(this, layerSection.getConfigurationSection(key), id++));
            } catch (IllegalArgumentException | NullPointerException e) {
                HappyHUD.getInstance().getLogger().log(Level.WARNING, String.format("Could not load layer '%s' from asset '%s': %s", key, this.key, e.getMessage()));
            }
        }
    }

    public String getKey() {
        return key;
    }

    public List<HudLayer> getLayers() {
        // The live list is returned, so callers see and could change the asset's own layers.
        return layers;
    }
}
