/*
 * Bundles a component with the width it draws and the extent used to align it; BuildablePack
 * builds these and Alignment.align places them.
 */
package com.raltelix.happyhud.api.resourcepack.component;

import com.raltelix.libraries.kyori.adventure.text.Component;

/**
 * A component with the width in pixels that it draws from the cursor.
 */
public class SizedComponent {

    private final Component component;
    /**
     * Alignment.align treats 0 as drawing nothing and otherwise advances width + 1.
     */
    private final int width;
    /**
     * Can differ from width: a bar split keeps the extent of the whole bar.
     */
    private final RelativeWidth relativeWidth;

    public SizedComponent(Component component, int width, RelativeWidth relativeWidth) {
        this.component = component;
        this.width = width;
        this.relativeWidth = relativeWidth;
    }

    public Component getComponent() {
        return component;
    }

    public int getWidth() {
        return width;
    }

    public RelativeWidth getRelativeWidth() {
        return relativeWidth;
    }
}
