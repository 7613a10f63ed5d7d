/*
 * Produces horizontal pixel offsets as text in the space font, plus the font provider that gives
 * those glyphs their advances. get and getProvider both count code points up from the same two
 * first values, so glyph n always means 2^n pixels in either direction.
 */
package com.raltelix.happyhud.api.util;

import com.raltelix.libraries.kyori.adventure.key.Key;
import com.raltelix.libraries.kyori.adventure.text.Component;
import com.google.gson.JsonObject;

/**
 * Space characters of plus and minus 2^n pixels in the font happyhud:space. A pixel count is
 * written as the sum of its bits.
 */
public enum NegativeSpace {
    /**
     * Negative glyphs start at 0xF800 and positive ones at 0xF820; 16 powers cover bits 0 to 15,
     * so offsets up to 65535 pixels either way.
     */
    MODERN(0xF800, 0xF820, 16);

    public static final Key FONT = Key.key("happyhud", "space");

    private final int negative;
    private final int positive;
    private final int powers;

    NegativeSpace(int negative, int positive, int powers) {
        this.negative = negative;
        this.positive = positive;
        this.powers = powers;
    }

    public Component get(int pixels) {
        if (pixels == 0) return Component.empty();
        StringBuilder builder = new StringBuilder();
        // The sign only picks the glyph range, and the magnitude is split into bits: for -5
        // (binary 101) this appends negative+0 and negative+2, advancing -1 and -4 pixels.
        int first = pixels < 0 ? negative : positive;
        int left = Math.abs(pixels);
        for (int n = 0; left != 0; n++, left >>= 1) {
            if ((left & 1) != 0) builder.appendCodePoint(first + n);
        }
        return Component.text(builder.toString()).font(FONT);
    }

    public JsonObject getProvider() {
        JsonObject advances = new JsonObject();
        for (int n = 0; n < powers; n++) {
            // Character.toString(int) turns each code point into its key, and the value is the
            // signed advance for that power.
            advances.addProperty(Character.toString(negative + n), -(1 << n));
            advances.addProperty(Character.toString(positive + n), 1 << n);
        }
        JsonObject provider = new JsonObject();
        provider.addProperty("type", "space");
        provider.add("advances", advances);
        return provider;
    }
}
