/*
 * Holds an image cropped to its non-transparent pixels, together with where that crop began in the
 * image it was cut from. Width and height are read from the cropped image once, at construction.
 */
package com.raltelix.happyhud.api.resourcepack.texture;

import java.awt.image.BufferedImage;

public class SizedTexture implements TextureFile {
    private final BufferedImage image;
    private final int width;
    private final int height;
    /**
     * Left and top offset of the crop inside its source. For example, they are 2 and 3 when the
     * first visible pixel column is 2 and the first visible row is 3.
     */
    private final int xMin;
    private final int yMin;

    protected SizedTexture(BufferedImage image, int xMin, int yMin) {
        this.image = image;
        this.xMin = xMin;
        this.yMin = yMin;
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    @Override
    public BufferedImage getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getX() {
        return xMin;
    }

    public int getY() {
        return yMin;
    }
}
