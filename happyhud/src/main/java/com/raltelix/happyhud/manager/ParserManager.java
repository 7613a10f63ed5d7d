/*
 * Fills in player values by plain text replacement, one placeholder after another over the whole
 * string. The constructor keeps nothing, so one instance serves every holder.
 */
package com.raltelix.happyhud.manager;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.HudHolder;

import org.bukkit.entity.Player;

/**
 * Replaces the placeholders %player%, %health%, %max_health% and %food% with the holder's values.
 */
public class ParserManager {

    public ParserManager(HappyHUD plugin) {
    }

    /**
     * getMaxHealth is deprecated in the Bukkit API, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public String parse(HudHolder holder, String text) {
        Player player = holder.player();
        return text.replace("%player%", player.getName())
                .replace("%health%", format(player.getHealth()))
                .replace("%max_health%", format(player.getMaxHealth()))
                .replace("%food%", String.valueOf(player.getFoodLevel()));
    }

    // Whole numbers print without decimals.
    private static String format(double value) {
        // Math.rint equals the value only for whole numbers, so 20.0 prints "20" while 7.5 stays
        // "7.5".
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
