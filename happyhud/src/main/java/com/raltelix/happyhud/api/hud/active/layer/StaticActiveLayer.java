/*
 * Wraps a fixed SizedComponent; having no update method, it is never refreshed by ActiveElement.
 */
package com.raltelix.happyhud.api.hud.active.layer;

import com.raltelix.happyhud.api.resourcepack.component.SizedComponent;

public class StaticActiveLayer implements ActiveLayer {

    private final SizedComponent component;

    public StaticActiveLayer(SizedComponent component) {
        this.component = component;
    }

    @Override
    public SizedComponent get() {
        return component;
    }
}
