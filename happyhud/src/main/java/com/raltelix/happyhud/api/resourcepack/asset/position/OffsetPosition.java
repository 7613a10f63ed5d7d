/*
 * Holds an x, y, z offset, of which only y has a getter; BuildablePack reads it as a bitmap
 * provider's base ascent.
 */
package com.raltelix.happyhud.api.resourcepack.asset.position;

public class OffsetPosition {

    private final int x;
    private final int y;
    private final int z;

    public OffsetPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getY() {
        return y;
    }
}
