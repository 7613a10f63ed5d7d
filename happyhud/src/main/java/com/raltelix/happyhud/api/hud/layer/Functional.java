package com.raltelix.happyhud.api.hud.layer;

import com.raltelix.happyhud.api.hud.layer.listener.LayerListener;

/**
 * A layer whose output changes with its listener.
 */
public interface Functional {

    LayerListener getListener();
}
