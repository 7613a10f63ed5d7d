/*
 * Turns a configured layer into what it shows for one holder, picking the kind by the layer's
 * class. Layers with fixed output are resolved once, when getLayer runs, into a StaticActiveLayer.
 * Functional ones become a FunctionalActiveLayer around a supplier that computes the component
 * from the holder's current state. Texture characters are looked up in ComponentManager by a
 * LocaterKey of layout, element, layer and texture, built the same way BuildablePack registers
 * them.
 */
package com.raltelix.happyhud.api.hud.active.layer;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.HudHolder;
import com.raltelix.happyhud.api.hud.active.ActiveElement;
import com.raltelix.happyhud.api.hud.active.ActiveLayout;
import com.raltelix.happyhud.api.hud.active.ActivePopup;
import com.raltelix.happyhud.api.hud.layer.HudLayer;
import com.raltelix.happyhud.api.hud.layer.text.FunctionalTextLayer;
import com.raltelix.happyhud.api.hud.layer.text.TextLayer;
import com.raltelix.happyhud.api.hud.layer.texture.FunctionalTextureLayer;
import com.raltelix.happyhud.api.hud.layer.texture.TextureLayer;
import com.raltelix.happyhud.api.hud.layout.HudLayout;
import com.raltelix.happyhud.api.hud.layout.LayoutElement;
import com.raltelix.happyhud.api.resourcepack.component.SizedComponent;
import com.raltelix.happyhud.api.resourcepack.component.locater.LocaterKey;
import com.raltelix.happyhud.manager.ComponentManager;
import com.raltelix.libraries.kyori.adventure.text.Component;

/**
 * The current output of one layer for one holder.
 */
public interface ActiveLayer {

    SizedComponent get();

    /**
     * The active element gives access to its layout, holder and element, which together form the
     * lookup keys.
     */
    static ActiveLayer getLayer(ActiveElement element, HudLayer layer) {
        ActiveLayout activeLayout = element.getActiveLayout();
        HudHolder holder = activeLayout.getHolder();
        HudLayout layout = activeLayout.getLayout();
        LayoutElement layoutElement = element.getElement();
        ComponentManager components = HappyHUD.getInstance().components();

        // Checked before TextureLayer, because a FunctionalTextureLayer is also a TextureLayer and
        // would otherwise get the static branch.
        if (layer instanceof FunctionalTextureLayer texture) {
            // No step shown still takes the full bar's extent, so the element does not move.
            SizedComponent full = components.get(LocaterKey.key(layout, layoutElement, layer, texture.getTexture(), texture.getIncrement()));
            // Width 0 makes Alignment.align add no advance, so the empty step only shifts by its
            // alignment spaces, which cancel out.
            SizedComponent empty = new SizedComponent(Component.empty(), 0, full.getRelativeWidth());
            return new FunctionalActiveLayer(() -> {
                int increment = texture.getHolderIncrement(holder);
                // Any increment other than 0 must be a split number from 1 up that BuildablePack
                // registered for this texture.
                return increment == 0 ? empty : components.get(LocaterKey.key(layout, layoutElement, layer, texture.getTexture(), increment));
            });
        }
        if (layer instanceof FunctionalTextLayer text) {
            return new FunctionalActiveLayer(() -> {
                // Placeholders are parsed first and a popup's {0}, {1}, ... slots filled after, so
                // slots that appear in placeholder output are replaced too.
                String parsed = HappyHUD.getInstance().parsers().parse(holder, text.getText());
                if (activeLayout instanceof ActivePopup popup) {
                    parsed = popup.format(parsed);
                }
                return components.text(layout, text, parsed);
            });
        }
        // Static textures are looked up once, with no increment in the key.
        if (layer instanceof TextureLayer texture) {
            return new StaticActiveLayer(components.get(LocaterKey.key(layout, layoutElement, layer, texture.getTexture())));
        }
        // Anything left is cast to TextLayer; any other HudLayer type would throw
        // ClassCastException here.
        TextLayer text = (TextLayer) layer;
        return new StaticActiveLayer(components.text(layout, text, text.getText()));
    }
}
