/*
 * Identifies one texture step of a locater by layout, element, layer, source texture and a
 * positive increment, and maps that identity to a resource-pack file path. The LocaterKey.key
 * factory creates it only when the increment is above zero. Equality and hashing cover all five
 * fields, so two keys built from the same parts can stand in for each other as map keys.
 */
package com.raltelix.happyhud.api.resourcepack.component.locater;

import com.raltelix.happyhud.api.hud.layer.HudLayer;
import com.raltelix.happyhud.api.hud.layout.HudLayout;
import com.raltelix.happyhud.api.hud.layout.LayoutElement;
import com.raltelix.happyhud.api.resourcepack.texture.TextureFile;
import com.google.common.base.Preconditions;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class IncrementableLocaterKey implements LocaterKey {
    private final HudLayout layout;
    private final TextureFile texture;
    private final LayoutElement element;
    private final HudLayer layer;
    /**
     * Step number of this texture. The constructor rejects zero and negative values, which the
     * factory routes to StaticLocaterKey instead.
     */
    private final int increment;

    protected IncrementableLocaterKey(@NotNull HudLayout layout, @NotNull LayoutElement element, @NotNull HudLayer layer, TextureFile texture, int increment) {
        this.layout = layout;
        this.texture = texture;
        // Fields are assigned before the checks, but a failed check throws out of the constructor,
        // so no half-built key is ever returned. The texture is stored without a check.
        Preconditions.checkNotNull(layout, "Layout cannot be null.");
        this.element = element;
        Preconditions.checkNotNull(element, "Element cannot be null.");
        this.layer = layer;
        Preconditions.checkNotNull(layer, "Layer cannot be null.");
        this.increment = increment;
        Preconditions.checkArgument(increment > 0, "Increment must be greater than 0.");
    }

    @Override
    public HudLayout layout() {
        return layout;
    }

    @Override
    public LayoutElement element() {
        return element;
    }

    @Override
    public HudLayer layer() {
        return layer;
    }

    @Override
    public TextureFile texture() {
        return texture;
    }

    public int getIncrement() {
        return increment;
    }

    @Override
    public String asPath(int id) {
        // The increment becomes the file name inside a per-id folder. For example, layout "main",
        // element "bar", layer "fill", id 3 and increment 5 give main/bar/fill/texture-3/5.png.
        return String.join("/", layout.getKey(), element.getKey(), layer.getKey(), "texture-" + id, increment + ".png");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an incrementable key never equals a StaticLocaterKey, even
        // when the shared fields match.
        if (o == null || getClass() != o.getClass()) return false;

        IncrementableLocaterKey key = (IncrementableLocaterKey) o;
        return increment == key.increment && layout.equals(key.layout) && texture.equals(key.texture) && element.equals(key.element) && layer.equals(key.layer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(layout, texture, element, layer, increment);
    }
}
