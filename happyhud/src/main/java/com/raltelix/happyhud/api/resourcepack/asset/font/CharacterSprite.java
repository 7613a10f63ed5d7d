package com.raltelix.happyhud.api.resourcepack.asset.font;

/**
 * One character of a font and its width in pixels.
 */
public class CharacterSprite {

    public static final CharacterSprite NULL = new CharacterSprite(0, 0);

    private final int codePoint;
    private final int width;

    public CharacterSprite(int codePoint, int width) {
        this.codePoint = codePoint;
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
