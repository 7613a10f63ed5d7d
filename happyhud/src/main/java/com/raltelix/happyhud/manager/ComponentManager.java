package com.raltelix.happyhud.manager;

import com.raltelix.happyhud.api.hud.layer.text.TextLayer;
import com.raltelix.happyhud.api.hud.layout.HudLayout;
import com.raltelix.happyhud.api.resourcepack.builder.BuildablePack;
import com.raltelix.happyhud.api.resourcepack.component.RelativeWidth;
import com.raltelix.happyhud.api.resourcepack.component.SizedComponent;
import com.raltelix.happyhud.api.resourcepack.component.locater.LocaterKey;
import com.raltelix.libraries.kyori.adventure.key.Key;
import com.raltelix.libraries.kyori.adventure.text.Component;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the components of a built pack. The same key or text gives the same instance, so
 * functional layers only see a change when their output really changed.
 */
public class ComponentManager {

    private final BuildablePack pack;
    private final Map<String, SizedComponent> texts = new HashMap<>();

    public ComponentManager(BuildablePack pack) {
        this.pack = pack;
    }

    public SizedComponent get(LocaterKey key) {
        return pack.getComponents().get(key);
    }

    public SizedComponent text(HudLayout layout, TextLayer layer, String text) {
        Key font = LocaterKey.font(layout, layer);
        return texts.computeIfAbsent(font.asString() + '\n' + text, ignored -> {
            Component component = Component.text(text).font(font);
            int width = Math.max(0, layer.getFont().getWidth(component));
            return new SizedComponent(component, width, new RelativeWidth(0, width));
        });
    }
}
