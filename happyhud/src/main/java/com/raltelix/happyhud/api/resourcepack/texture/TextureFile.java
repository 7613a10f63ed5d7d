/*
 * Loads PNG textures from the plugin's data folder and cuts them into cropped pieces. split makes
 * progressively larger fill stages, tiled cuts a grid, and trim crops an image to its visible
 * pixels. Every public entry point resolves its path through getImageFromPath, and every piece
 * passes through trim, which returns null for a fully transparent image. The results are
 * SizedTexture, SplitTexture and TiledTexture, each of which exposes its image through getImage.
 */
package com.raltelix.happyhud.api.resourcepack.texture;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.hud.layer.texture.FunctionalTextureLayer;
import com.google.common.base.Preconditions;

import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TextureFile {
    BufferedImage getImage();

    @NotNull
    private static BufferedImage getImageFromPath(String path) {
        // Normalizes the path to be relative to the textures folder and to end in .png, so
        // "/icons/heart" and "icons/heart.png" load the same file.
        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        final String extension = ".png";
        if (!path.endsWith(extension)) {
            path += extension;
        }

        File file = new File(HappyHUD.getInstance().getDataFolder(), "textures/" + path);
        // A missing file and an IOException while reading both surface as
        // IllegalArgumentException.
        Preconditions.checkArgument(file.exists(), "Texture file does not exist: %s", file.getPath());

        try {
            return ImageIO.read(file);
        } catch (IOException e) {
            throw new IllegalArgumentException("Texture file cannot be read: " + file.getPath());
        }
    }

    static SplitTexture split(String path, int increment, boolean reversed, FunctionalTextureLayer.Orientation orientation) {
        return split(getImageFromPath(path), increment, reversed, orientation);
    }

    private static SplitTexture split(BufferedImage image, int increment, boolean reversed, FunctionalTextureLayer.Orientation orientation) {
        SizedTexture[] splits = new SizedTexture[increment];
        // The source is cropped first so the steps divide only the visible area. If the source is
        // fully transparent, trim returns null and the untrimmed image is used.
        SizedTexture trim = trim(image);
        if (trim != null) {
            image = trim.getImage();
        }

        for (int i = 1; i <= increment; i++) {
            int tileWidth = image.getWidth();
            int tileHeight = image.getHeight();

            int x = 0;
            int y = 0;

            // Step i covers i/increment of the image. For example, width 100 and increment 4 give
            // widths 25, 50, 75 and 100; the int cast truncates fractional pixels.
            double multiplier = (double) i / increment;

            if (orientation == FunctionalTextureLayer.Orientation.HORIZONTAL) {
                int value = (int) (image.getWidth() * multiplier);
                // Horizontal pieces grow from the left edge, or from the right edge when reversed.
                if (reversed) {
                    x = image.getWidth() - value;
                }
                tileWidth = value;
            } else if (orientation == FunctionalTextureLayer.Orientation.VERTICAL) {
                int value = (int) (image.getHeight() * multiplier);
                // Vertical pieces grow from the bottom edge, or from the top edge when reversed.
                // Any other orientation keeps the full image for every step.
                if (!reversed) {
                    y = image.getHeight() - value;
                }
                tileHeight = value;
            }

            // Each piece is trimmed again, so its offsets are relative to the trimmed source, not
            // the original file.
            splits[i - 1] = trim(image.getSubimage(x, y, tileWidth, tileHeight));
        }

        return new SplitTexture(image, splits);
    }

    static TiledTexture tiled(String path, int rows, int columns) {
        return tiled(getImageFromPath(path), rows, columns);
    }

    private static TiledTexture tiled(BufferedImage image, int rows, int columns) {
        SizedTexture[][] tiles = new SizedTexture[rows][columns];
        // Integer division drops leftover pixels. A 100-pixel-wide image with 3 columns gives
        // 33-pixel tiles, and pixel column 99 is never used.
        int tileWidth = image.getWidth() / columns;
        int tileHeight = image.getHeight() / rows;

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Row i moves down by the tile height and column j moves right by the tile width.
                // A fully transparent tile is stored as null.
                tiles[i][j] = trim(image.getSubimage(tileWidth * j, tileHeight * i, tileWidth, tileHeight));
            }
        }

        return new TiledTexture(image, tiles);
    }

    @Nullable
    static SizedTexture trim(String path) {
        return trim(getImageFromPath(path));
    }

    private static SizedTexture trim(BufferedImage image) {
        // Bounds of the non-transparent pixels; stays -1 when none are found.
        int xMin = -1;
        int xMax = -1;
        int yMin = -1;
        int yMax = -1;

        int w = image.getWidth();
        int h = image.getHeight();

        // The first two scans find the leftmost and rightmost columns that hold any
        // non-transparent pixel.
        outer:
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (isNotTransparent(image, x, y)) {
                    xMin = x;
                    break outer;
                }
            }
        }

        outer:
        for (int x = w; x-- > 0; ) {
            for (int y = 0; y < h; y++) {
                if (isNotTransparent(image, x, y)) {
                    xMax = x;
                    break outer;
                }
            }
        }

        // Row scans only cover columns xMin to xMax. When no visible pixel exists, both are -1,
        // the loops test only x = -1, and yMin and yMax stay -1.
        outer:
        for (int y = 0; y < h; y++) {
            for (int x = xMin; x <= xMax; x++) {
                if (isNotTransparent(image, x, y)) {
                    yMin = y;
                    break outer;
                }
            }
        }

        outer:
        for (int y = h; y-- > 0; ) {
            for (int x = xMin; x <= xMax; x++) {
                if (isNotTransparent(image, x, y)) {
                    yMax = y;
                    break outer;
                }
            }
        }

        BufferedImage cropped;
        try {
            // Example: opaque pixels only at (2,3) and (5,7) give a 4x5 crop at offset (2,3). With
            // all bounds at -1, the negative origin makes getSubimage throw, and null is returned.
            cropped = image.getSubimage(xMin, yMin, xMax - xMin + 1, yMax - yMin + 1);
        } catch (RasterFormatException e) {
            return null;
        }

        return new SizedTexture(cropped, xMin, yMin);
    }

    private static boolean isNotTransparent(BufferedImage image, int x, int y) {
        // Negative coordinates count as transparent, which keeps the -1 bounds of an empty image
        // from reaching getRGB.
        if (x < 0 || y < 0) return false;
        // getRGB returns an ARGB int, so shifting right by 24 leaves the sign-extended alpha. Any
        // alpha above zero, even partial, counts as visible.
        return (image.getRGB(x, y) >> 24) != 0x00;
    }

}
