/*
 * Identifies a single, non-stepped locater texture by layout, element, layer and source texture,
 * and maps it to a resource-pack file path. The LocaterKey.key factory returns this class when the
 * increment is zero or less. equals and hashCode cover all four fields, so keys built from the
 * same parts match as map keys.
 */
package com.raltelix.happyhud.api.resourcepack.component.locater;

import com.raltelix.happyhud.api.hud.layer.HudLayer;
import com.raltelix.happyhud.api.hud.layout.HudLayout;
import com.raltelix.happyhud.api.hud.layout.LayoutElement;
import com.raltelix.happyhud.api.resourcepack.texture.TextureFile;
import com.google.common.base.Preconditions;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class StaticLocaterKey implements LocaterKey {
    private final HudLayout layout;
    private final TextureFile texture;
    private final LayoutElement element;
    private final HudLayer layer;

    /**
     * Layout, element and layer are required and are checked after assignment; a failed check
     * throws before the key is returned. The texture is stored as given.
     */
    protected StaticLocaterKey(@NotNull HudLayout layout, @NotNull LayoutElement element, @NotNull HudLayer layer, TextureFile texture) {
        this.layout = layout;
        this.texture = texture;
        Preconditions.checkNotNull(layout, "Layout cannot be null.");
        this.element = element;
        Preconditions.checkNotNull(element, "Element cannot be null.");
        this.layer = layer;
        Preconditions.checkNotNull(layer, "Layer cannot be null.");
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

    @Override
    public String asPath(int id) {
        // Unlike the incrementable key, the id ends the path as a file name. For example, layout
        // "main", element "bar", layer "fill" and id 3 give main/bar/fill/texture-3.png.
        return String.join("/", layout.getKey(), element.getKey(), layer.getKey(), "texture-" + id + ".png");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison keeps a static key from ever equalling an
        // IncrementableLocaterKey.
        if (o == null || getClass() != o.getClass()) return false;

        StaticLocaterKey key = (StaticLocaterKey) o;
        return layout.equals(key.layout) && texture.equals(key.texture) && element.equals(key.element) && layer.equals(key.layer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(layout, texture, element, layer);
    }
}
