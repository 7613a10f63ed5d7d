/*
 * A text layer that ActiveElement treats as functional, because it implements Functional; its
 * listener is fixed in code instead of being read from config.
 */
package com.raltelix.happyhud.api.hud.layer.text;

import com.raltelix.happyhud.api.hud.HudAsset;
import com.raltelix.happyhud.api.hud.layer.Functional;
import com.raltelix.happyhud.api.hud.layer.listener.InternalListener;
import com.raltelix.happyhud.api.hud.layer.listener.LayerListener;

import org.bukkit.configuration.ConfigurationSection;

public class FunctionalTextLayer extends AbstractTextLayer implements Functional {

    public FunctionalTextLayer(HudAsset asset, ConfigurationSection section, int layerId) {
        super(asset, section, layerId);
    }

    /**
     * ActiveElement.update matches on this listener, so the layer refreshes only when REOCCURRING
     * is passed in, or on updateAll.
     */
    @Override
    public LayerListener getListener() {
        return InternalListener.REOCCURRING;
    }
}
