/*
 * Pairs a source image with the cropped pieces TextureFile.split cuts from it, one per increment
 * step, ordered from the smallest piece to the whole image. An entry is null where a piece had no
 * visible pixels.
 */
package com.raltelix.happyhud.api.resourcepack.texture;

import java.awt.image.BufferedImage;

public class SplitTexture implements TextureFile {
    private final BufferedImage image;
    private final SizedTexture[] splits;

    public SplitTexture(BufferedImage image, SizedTexture[] splits) {
        this.image = image;
        this.splits = splits;
    }

    @Override
    public BufferedImage getImage() {
        return image;
    }

    public SizedTexture[] getSplits() {
        return splits;
    }
}
