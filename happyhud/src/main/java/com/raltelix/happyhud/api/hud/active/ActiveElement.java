/*
 * Keeps the live rendered form of one layout element as one active layer per layer of the
 * element's asset, combined into a single text component. The constructor creates each active
 * layer through ActiveLayer.getLayer and then builds, so getComponent has a value as soon as
 * construction ends. update refreshes only the functional layers whose listener is among those
 * passed in, and rebuilds only when one of them changed. updateAll refreshes every functional
 * layer and always rebuilds. ActiveLayout drives both calls and joins the components of its
 * elements.
 */
package com.raltelix.happyhud.api.hud.active;

import com.raltelix.happyhud.api.hud.active.layer.ActiveLayer;
import com.raltelix.happyhud.api.hud.active.layer.FunctionalActiveLayer;
import com.raltelix.happyhud.api.hud.layer.Functional;
import com.raltelix.happyhud.api.hud.layer.HudLayer;
import com.raltelix.happyhud.api.hud.layer.listener.LayerListener;
import com.raltelix.happyhud.api.hud.layer.texture.TextureLayer;
import com.raltelix.happyhud.api.hud.layout.LayoutElement;
import com.raltelix.happyhud.api.resourcepack.component.RelativeWidth;
import com.raltelix.happyhud.api.resourcepack.component.SizedComponent;
import com.raltelix.libraries.kyori.adventure.text.Component;
import com.raltelix.libraries.kyori.adventure.text.TextComponent;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActiveElement {

    private final ActiveLayout activeLayout;
    private final LayoutElement element;
    /**
     * Kept in the asset's layer order, so build() draws later layers over earlier ones.
     */
    private final Map<HudLayer, ActiveLayer> layers;
    private Component component;

    public ActiveElement(ActiveLayout activeLayout, LayoutElement element) {
        this.layers = new LinkedHashMap<>();
        this.activeLayout = activeLayout;
        this.element = element;

        for (HudLayer layer : element.getAsset().getLayers()) {
            layers.put(layer, ActiveLayer.getLayer(this, layer));
        }
        build();
    }

    public ActiveLayout getActiveLayout() {
        return activeLayout;
    }

    public LayoutElement getElement() {
        return element;
    }

    public Component getComponent() {
        return component;
    }

    /**
     * Returns true only when at least one matching functional layer reports a new component, and
     * ActiveLayout uses that to decide whether to rebuild. Listeners are matched with
     * List.contains, so by equals. Passing no listeners returns false and nothing is rebuilt.
     */
    public boolean update(LayerListener... listeners) {
        List<LayerListener> list = Arrays.asList(listeners);
        boolean result = false;

        for (Map.Entry<HudLayer, ActiveLayer> entry : layers.entrySet()) {
            // Both checks are needed because the key supplies the listener and the value does the
            // refresh; a pair that fails either one is skipped.
            if (entry.getKey() instanceof Functional functional && entry.getValue() instanceof FunctionalActiveLayer functionalLayer) {
                // The && short-circuits, so layers with a listener that does not match are never
                // asked to update and keep their cached component.
                if (list.contains(functional.getListener()) && functionalLayer.update()) {
                    result = true;
                }
            }
        }

        if (result) {
            build();
        }
        return result;
    }

    public void updateAll() {
        for (ActiveLayer layer : layers.values()) {
            if (layer instanceof FunctionalActiveLayer functionalLayer) {
                functionalLayer.update();
            }
        }
        build();
    }

    /**
     * Layers are appended in map order, each aligned by its own layer's alignment. Only texture
     * layers feed the merged relative width, so text adds content but no width. With no texture
     * layer the width stays null and is passed to relativeAlign as null.
     */
    private void build() {
        TextComponent.Builder builder = Component.text();
        RelativeWidth relativeWidth = null;

        for (Map.Entry<HudLayer, ActiveLayer> entry : layers.entrySet()) {
            SizedComponent sizedComponent = entry.getValue().get();
            builder.append(entry.getKey().getAlignment().align(sizedComponent));

            RelativeWidth componentRelativeWidth = sizedComponent.getRelativeWidth();
            if (entry.getKey() instanceof TextureLayer) {
                if (relativeWidth == null) {
                    relativeWidth = componentRelativeWidth;
                } else {
                    relativeWidth = relativeWidth.merge(componentRelativeWidth);
                }
            }
        }
        component = element.getAlignment().relativeAlign(builder.build(), relativeWidth);
    }
}
