/*
 * Loads HudLayouts from layouts.yml and returns them in file order as a live view.
 */
package com.raltelix.happyhud.manager;

import com.raltelix.happyhud.api.hud.layout.HudLayout;

import java.util.Collection;

public class LayoutManager extends ConfigManager<HudLayout> {

    public LayoutManager() {
        super("layouts.yml", HudLayout::new);
    }

    public Collection<HudLayout> getLayouts() {
        return values();
    }
}
