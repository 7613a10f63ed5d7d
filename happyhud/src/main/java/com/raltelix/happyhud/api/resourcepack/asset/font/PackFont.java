package com.raltelix.happyhud.api.resourcepack.asset.font;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.resourcepack.asset.font.provider.PackProvider;
import com.raltelix.libraries.kyori.adventure.text.Component;
import com.raltelix.libraries.kyori.adventure.text.TextComponent;
import com.raltelix.libraries.kyori.adventure.text.format.Style;
import com.raltelix.libraries.kyori.adventure.text.format.TextDecoration;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A named font built from its "providers" section, merging every provider's sprites into one
 * lookup by code point. Two fonts are equal when their lower-cased keys match.
 */
public class PackFont {

    private final String key;
    private final List<PackProvider> providers = new LinkedList<>();
    private final Map<Integer, CharacterSprite> sprites = new HashMap<>();

    public PackFont(ConfigurationSection section) {
        // Lower-casing with Locale.ROOT keeps equality and hashing independent of case and of the
        // default locale.
        this.key = section.getName().toLowerCase(Locale.ROOT);
        Preconditions.checkArgument(section.isConfigurationSection("providers"), "There are no providers defined.");

        ConfigurationSection providerSection = section.getConfigurationSection("providers");
        for (String key : providerSection.getKeys(false)) {
            try {
                this.providers.add(PackProvider.get(providerSection.getConfigurationSection(key)));
            } catch (IOException | IllegalArgumentException e) {
                // A provider that throws IOException or IllegalArgumentException is logged and
                // skipped, so the font still loads with the others. An unknown type name is one
                // such case.
                HappyHUD.getInstance().getLogger().log(Level.WARNING, String.format("Could not load provider '%s' from font '%s': %s", key, this.key, e.getMessage()));
            }
        }

        // Earlier providers take precedence, so they are applied last.
        for (PackProvider provider : Lists.reverse(this.providers)) {
            // putAll overwrites existing entries, so walking the list in reverse lets the first
            // provider's sprite win for a duplicated code point.
            this.sprites.putAll(provider.getSprites());
        }
    }

    public String getKey() {
        return key;
    }

    public List<PackProvider> getProviders() {
        return providers;
    }

    public boolean has(int codePoint) {
        if (codePoint == 0) return true; // Empty component is a valid character for text formatting.
        return sprites.containsKey(codePoint);
    }

    public CharacterSprite get(int codePoint) {
        if (codePoint == 0) return CharacterSprite.NULL;    // Return NULL space character for empty component. This allows the component to pass through text formatting while maintaining no width.
        return sprites.get(codePoint);
    }

    /**
     * Gets the width of a component for line wrapping. This approximates the pixel width Minecraft renders.
     * It is not completely accurate, but should be accurate enough.
     *
     * @param component The component.
     * @return The width of the component.
     */
    public int getWidth(Component component) {
        // For example, bold "ab" with sprite widths 5 and 5 counts 5+1+1 + 5+1+1 = 14 here, and 13
        // is returned.
        return getWidth(component, null) - 1;   // The trailing pixel is not counted, so one pixel is removed.
    }

    private int getWidth(Component component, Style parent) {
        // Parent style only fills what the child leaves unset. A bold parent makes children bold
        // unless a child sets bold itself.
        Style style = parent == null ? component.style() : component.style().merge(parent, Style.Merge.Strategy.IF_ABSENT_ON_TARGET);

        int width = 0;

        String content = null;
        if (component instanceof TextComponent textComponent) {
            content = textComponent.content();
        }

        if (content != null && !content.isEmpty()) {
            // This iterates code points, so a surrogate pair counts as one character.
            for (int character : content.codePoints().toArray()) {
                if (this.has(character)) {
                    width += this.get(character).getWidth();
                } else {
                    // A character this font does not know is measured with the NULL sprite's
                    // width.
                    width += CharacterSprite.NULL.getWidth();
                }

                if (!Character.isWhitespace(character)) {
                    width += 1; // Minecraft counts shadow pixel for non-space characters.
                }

                if (style.hasDecoration(TextDecoration.BOLD)) {
                    width += 1; // Weird minecraft behavior of adding 1 pixel to the bold character.
                }
            }
        }

        if (!component.children().isEmpty()) {
            for (Component child : component.children()) {
                // Children are measured with the merged style, and their widths add to this
                // component's width.
                width += getWidth(child, style);
            }
        }

        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PackFont font = (PackFont) o;

        // Only the key is compared, so the providers do not affect equality.
        return key.equals(font.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
