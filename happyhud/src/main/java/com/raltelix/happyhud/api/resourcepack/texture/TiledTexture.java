/*
 * Holds a source image and the grid of cropped tiles TextureFile.tiled cuts from it, indexed as
 * tiles[row][column]. Rows and columns are read from the array, so the array needs at least one
 * row. Tile size is recomputed with the same integer division used to cut the grid, so it gives
 * the uncropped cell size rather than each tile's trimmed size.
 */
package com.raltelix.happyhud.api.resourcepack.texture;

import java.awt.image.BufferedImage;

public class TiledTexture implements TextureFile {
    private final BufferedImage image;
    private final SizedTexture[][] tiles;
    private final int rows;
    private final int columns;
    private final int tileWidth;
    private final int tileHeight;

    protected TiledTexture(BufferedImage image, SizedTexture[][] tiles) {
        this.image = image;
        this.tiles = tiles;
        this.rows = tiles.length;
        this.columns = tiles[0].length;
        this.tileWidth = image.getWidth() / columns;
        this.tileHeight = image.getHeight() / rows;
    }

    @Override
    public BufferedImage getImage() {
        return image;
    }

    public SizedTexture[][] getTiles() {
        return tiles;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }
}
