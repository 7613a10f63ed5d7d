/*
 * Static helpers that convert ProtocolLib packet data into Bukkit attributes and recognise the
 * Adventure score component that marks HappyHud layout text.
 */
package com.raltelix.happyhud.comp.protocollib;

import com.comphenix.protocol.wrappers.WrappedAttribute;
import com.raltelix.libraries.kyori.adventure.text.Component;
import com.raltelix.libraries.kyori.adventure.text.ScoreComponent;

import java.util.Locale;

import org.bukkit.attribute.Attribute;

public class ProtocolUtil {
    /**
     * The attribute key becomes a constant name by swapping dots for underscores and uppercasing,
     * so "generic.max_health" looks up GENERIC_MAX_HEALTH.
     */
    public static Attribute attributeFromKey(WrappedAttribute attribute) {
        return Attribute.valueOf(attribute.getAttributeKey().replace('.', '_').toUpperCase(Locale.ROOT));
    }

    /**
     * Gives true only for a score component named "happyhud" with objective "layout"; a null or
     * any other component gives false.
     */
    public static boolean isHappyHudComponent(Component component) {
        return component instanceof ScoreComponent scoreComponent
                && scoreComponent.name().equals("happyhud") && scoreComponent.objective().equals("layout");
    }
}
