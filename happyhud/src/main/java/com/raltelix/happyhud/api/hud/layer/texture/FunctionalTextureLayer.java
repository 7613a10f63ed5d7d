/*
 * A texture layer whose visible portion follows a listener's coefficient. It reads a required
 * "function" subsection, trims the texture to measure it, caps the step count at the pixel width
 * or height for the chosen orientation, and splits the texture into that many steps.
 * getHolderIncrement then turns a holder's coefficient into a step index between 0 and increment.
 */
package com.raltelix.happyhud.api.hud.layer.texture;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.HudHolder;
import com.raltelix.happyhud.api.hud.HudAsset;
import com.raltelix.happyhud.api.hud.layer.Functional;
import com.raltelix.happyhud.api.hud.layer.listener.LayerListener;
import com.raltelix.happyhud.api.resourcepack.texture.SizedTexture;
import com.raltelix.happyhud.api.resourcepack.texture.SplitTexture;
import com.raltelix.happyhud.api.resourcepack.texture.TextureFile;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;

import java.awt.image.BufferedImage;

import org.bukkit.configuration.ConfigurationSection;

public class FunctionalTextureLayer extends AbstractTextureLayer implements Functional {

    /**
     * Chooses which image dimension limits the number of steps and which way the texture is split.
     */
    public enum Orientation {
        HORIZONTAL,
        VERTICAL,
    }

    private final LayerListener listener;
    private final Orientation orientation;
    private final boolean reversed;
    private final int increment;
    private final SplitTexture texture;

    public FunctionalTextureLayer(HudAsset asset, ConfigurationSection section, int layerId) {
        super(asset, section, layerId);
        Preconditions.checkArgument(section.isConfigurationSection("function"), "Function config is not defined.");

        // From here on, section refers to the "function" subsection, so the keys below are read
        // relative to it.
        section = section.getConfigurationSection("function");
        this.listener = HappyHUD.getInstance().listeners().get(section.getString("listener", ""));
        // valueOf throws IllegalArgumentException for an unknown name; upper-casing lets
        // "vertical" match VERTICAL.
        this.orientation = Orientation.valueOf(section.getString("orientation", "HORIZONTAL").toUpperCase());
        this.reversed = section.getBoolean("reversed", false);

        SizedTexture trim = TextureFile.trim(getTexturePath());
        // Throws NullPointerException when trimming finds no texture, before any split is
        // attempted.
        Preconditions.checkNotNull(trim, "Texture does not exist.");

        BufferedImage image = trim.getImage();
        int maxIncrement = 1;
        if (orientation == Orientation.HORIZONTAL) {
            maxIncrement = image.getWidth();
        } else if (orientation == Orientation.VERTICAL) {
            maxIncrement = image.getHeight();
        }

        // The default is 10 steps, capped at the image size. For example, a 6-pixel-wide texture
        // with HORIZONTAL and increment 10 gets 6 steps.
        this.increment = Math.min(section.getInt("increment", 10), maxIncrement);
        this.texture = TextureFile.split(getTexturePath(), increment, reversed, orientation);
    }

    @Override
    public LayerListener getListener() {
        return listener;
    }

    public int getIncrement() {
        return increment;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public boolean isReversed() {
        return reversed;
    }

    @Override
    public SplitTexture getTexture() {
        return texture;
    }

    /**
     * Uses ceil and then clamps. With increment 10: a coefficient of 0.42 gives ceil(4.2) = 5,
     * 0.01 gives 1, 1.3 gives 13 clamped to 10, and a negative value gives 0.
     */
    public int getHolderIncrement(HudHolder holder) {
        return Ints.constrainToRange((int) Math.ceil(listener.getCoefficient(holder) * increment), 0, increment);
    }
}
