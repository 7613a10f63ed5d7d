package com.raltelix.happyhud.api.hud.layer.listener;

import com.raltelix.happyhud.api.HudHolder;

/**
 * Listeners of the plugin itself. REOCCURRING is updated on every check-update run.
 */
public enum InternalListener implements LayerListener {
    REOCCURRING;

    @Override
    public double getCoefficient(HudHolder holder) {
        return 1;
    }
}
