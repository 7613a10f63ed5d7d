package com.raltelix.happyhud.api.resourcepack.component;

/**
 * The extent that alignment uses, and where the component is drawn within it. A split of a
 * functional texture keeps the full texture's extent, so a shrinking bar does not move.
 */
public class RelativeWidth {

    private final int offset;
    private final int width;

    public RelativeWidth(int offset, int width) {
        this.offset = offset;
        this.width = width;
    }

    public int getOffset() {
        return offset;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The extent that covers both.
     */
    public RelativeWidth merge(RelativeWidth other) {
        return new RelativeWidth(0, Math.max(width, other.width));
    }
}
