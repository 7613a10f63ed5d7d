/*
 * Parses a colour: text starting with '#' as hex, any other text as a named colour in any letter
 * case.
 */
package com.raltelix.happyhud.api.util;

import com.raltelix.libraries.kyori.adventure.text.format.NamedTextColor;
import com.raltelix.libraries.kyori.adventure.text.format.TextColor;
import com.google.common.base.Preconditions;

import java.util.Locale;

public class ComponentUtil {

    /**
     * A named colour such as "white", or "#rrggbb".
     */
    public static TextColor color(String name) {
        TextColor color = name.startsWith("#") ? TextColor.fromHexString(name) : NamedTextColor.NAMES.value(name.toLowerCase(Locale.ROOT));
        // Either lookup gives null when nothing matches, so bad input fails here with
        // IllegalArgumentException.
        Preconditions.checkArgument(color != null, "Invalid color: %s", name);
        return color;
    }
}
