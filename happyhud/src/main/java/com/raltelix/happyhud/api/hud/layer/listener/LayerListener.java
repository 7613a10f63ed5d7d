package com.raltelix.happyhud.api.hud.layer.listener;

import com.raltelix.happyhud.api.HudHolder;

/**
 * Tells a functional layer how full it is for a holder, from 0 to 1.
 */
public interface LayerListener {

    double getCoefficient(HudHolder holder);
}
