package com.raltelix.happyhud.api.element.popup;

import com.raltelix.happyhud.api.hud.layout.HudLayout;

import org.bukkit.configuration.ConfigurationSection;

/**
 * An entry of popups.yml: a layout shown for "duration" ticks each time it is sent.
 */
public class HudPopup extends HudLayout {

    private final int duration;

    public HudPopup(ConfigurationSection section) {
        super(section);
        this.duration = section.getInt("duration", 60);
    }

    public int getDuration() {
        return duration;
    }
}
