/*
 * Loads HudPopups from popups.yml and returns them in file order as a live view.
 */
package com.raltelix.happyhud.manager;

import com.raltelix.happyhud.api.element.popup.HudPopup;

import java.util.Collection;

public class PopupManager extends ConfigManager<HudPopup> {

    public PopupManager() {
        super("popups.yml", HudPopup::new);
    }

    public Collection<HudPopup> getPopups() {
        return values();
    }
}
