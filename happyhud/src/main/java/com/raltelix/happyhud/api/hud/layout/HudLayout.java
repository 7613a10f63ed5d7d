/*
 * Reads one layout section: its name becomes the key, "default" (true when absent) says whether
 * holders show it by default, and each key under "elements" becomes a LayoutElement in file order.
 */
package com.raltelix.happyhud.api.hud.layout;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

/**
 * An entry of layouts.yml: its elements in file order, and whether holders show it by default.
 */
public class HudLayout {

    private final String key;
    private final boolean isDefault;
    private final List<LayoutElement> elements = new ArrayList<>();

    public HudLayout(ConfigurationSection section) {
        this.key = section.getName();
        this.isDefault = section.getBoolean("default", true);
        // Throws IllegalArgumentException when "elements" is missing or not a section, before any
        // element is read.
        Preconditions.checkArgument(section.isConfigurationSection("elements"), "There are no elements defined.");

        ConfigurationSection elementSection = section.getConfigurationSection("elements");
        for (String key : elementSection.getKeys(false)) {
            // A non-section entry passes null, which makes LayoutElement throw
            // NullPointerException; unlike layers in HudAsset, one bad element fails the whole
            // layout.
            this.elements.add(new LayoutElement(elementSection.getConfigurationSection(key)));
        }
    }

    public String getKey() {
        return key;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public List<LayoutElement> getElements() {
        return elements;
    }
}
