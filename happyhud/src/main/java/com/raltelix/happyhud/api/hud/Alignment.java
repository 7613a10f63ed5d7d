package com.raltelix.happyhud.api.hud;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.resourcepack.component.RelativeWidth;
import com.raltelix.happyhud.api.resourcepack.component.SizedComponent;
import com.raltelix.happyhud.api.util.NegativeSpace;
import com.raltelix.libraries.kyori.adventure.text.Component;

import java.util.Locale;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Places a component at offset "x" from the cursor, its extent anchored on the LEFT, CENTER or
 * RIGHT. Spaces before and after return the cursor to where it began.
 */
public class Alignment {

    public enum Align {
        LEFT,
        CENTER,
        RIGHT,
    }

    private final int x;
    private final Align align;

    public Alignment(ConfigurationSection section) {
        this.x = section.getInt("x", 0);
        this.align = Align.valueOf(section.getString("align", "LEFT").toUpperCase(Locale.ROOT));
    }

    public Component align(SizedComponent component) {
        int start = start(component.getRelativeWidth()) + component.getRelativeWidth().getOffset();
        // A glyph advances one pixel past its width.
        int advance = component.getWidth() == 0 ? 0 : component.getWidth() + 1;
        return place(component.getComponent(), start, start + advance);
    }

    /**
     * The component must already return the cursor. A null width aligns on the offset alone.
     */
    public Component relativeAlign(Component component, RelativeWidth width) {
        int start = start(width);
        return place(component, start, start);
    }

    private int start(RelativeWidth width) {
        int extent = width == null ? 0 : width.getWidth();
        return switch (align) {
            case LEFT -> x;
            case CENTER -> x - extent / 2;
            case RIGHT -> x - extent;
        };
    }

    private static Component place(Component component, int start, int end) {
        NegativeSpace spaces = HappyHUD.getInstance().spaces();
        return Component.text().append(spaces.get(start), component, spaces.get(-end)).build();
    }
}
