/*
 * Loads PlaceholderListeners from listeners.yml and returns them as a LayerListener array, a fresh
 * copy in file order on each call.
 */
package com.raltelix.happyhud.manager;

import com.raltelix.happyhud.api.hud.layer.listener.LayerListener;
import com.raltelix.happyhud.api.hud.layer.listener.PlaceholderListener;

public class ListenerManager extends ConfigManager<PlaceholderListener> {

    public ListenerManager() {
        super("listeners.yml", PlaceholderListener::new);
    }

    public LayerListener[] getPlaceholderListeners() {
        return values().toArray(new LayerListener[0]);
    }
}
