/*
 * Computes a fill ratio for a holder by parsing two placeholder strings from listeners.yml and
 * dividing them. Both keys are checked at construction, so a missing one fails loading with
 * IllegalArgumentException instead of failing at update time.
 */
package com.raltelix.happyhud.api.hud.layer.listener;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.HudHolder;
import com.raltelix.happyhud.manager.ParserManager;
import com.google.common.base.Preconditions;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A listener of listeners.yml: the parsed "value" placeholder over the parsed "max" placeholder.
 */
public class PlaceholderListener implements LayerListener {

    private final String value;
    private final String max;

    public PlaceholderListener(ConfigurationSection section) {
        Preconditions.checkArgument(section.isSet("value"), "No value has been defined.");
        Preconditions.checkArgument(section.isSet("max"), "No max has been defined.");
        this.value = section.getString("value");
        this.max = section.getString("max");
    }

    @Override
    public double getCoefficient(HudHolder holder) {
        ParserManager parser = HappyHUD.getInstance().parsers();
        // Both parsed results must be numbers, or parseDouble throws NumberFormatException. The
        // ratio is not clamped: 30 over 20 gives 1.5, a max of 0 gives Infinity, and 0 over 0
        // gives NaN.
        return Double.parseDouble(parser.parse(holder, value)) / Double.parseDouble(parser.parse(holder, max));
    }
}
