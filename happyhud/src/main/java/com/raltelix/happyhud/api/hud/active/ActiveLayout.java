/*
 * Keeps the rendered HUD for one holder and layout as one ActiveElement per layout element, in the
 * layout's order, joined into one compacted component. Each element is built with a reference to
 * this layout, which gives it access to the holder. update passes the listeners to every element
 * and rebuilds only if some element changed. updateAll refreshes everything and always rebuilds.
 */
package com.raltelix.happyhud.api.hud.active;

import com.raltelix.happyhud.api.HudHolder;
import com.raltelix.happyhud.api.hud.layer.listener.LayerListener;
import com.raltelix.happyhud.api.hud.layout.HudLayout;
import com.raltelix.happyhud.api.hud.layout.LayoutElement;
import com.raltelix.libraries.kyori.adventure.text.Component;
import com.raltelix.libraries.kyori.adventure.text.TextComponent;

import java.util.ArrayList;
import java.util.List;

public class ActiveLayout {

    private final HudHolder holder;
    private final HudLayout layout;
    private Component component;

    final private List<ActiveElement> elements;

    public ActiveLayout(HudHolder holder, HudLayout layout) {
        this.elements = new ArrayList<>();
        this.holder = holder;
        this.layout = layout;

        for (LayoutElement element : layout.getElements()) {
            elements.add(new ActiveElement(this, element));
        }
        build();
    }

    public HudHolder getHolder() {
        return holder;
    }

    public HudLayout getLayout() {
        return layout;
    }

    public Component getComponent() {
        return component;
    }

    public boolean update(LayerListener... listeners) {
        boolean result = false;

        // No early exit: every element is asked to update even after one has reported a change, so
        // none keeps a stale layer.
        for (ActiveElement element : elements) {
            if (element.update(listeners)) {
                result = true;
            }
        }

        if (result) {
            build();
        }
        return result;
    }

    public void updateAll() {
        for (ActiveElement element : elements) {
            element.updateAll();
        }
        build();
    }

    private void build() {
        TextComponent.Builder builder = Component.text();
        for (ActiveElement element : elements) {
            builder.append(element.getComponent());
        }
        // Element components are joined in list order, and compact() then simplifies the resulting
        // tree.
        component = builder.build().compact();
    }
}
