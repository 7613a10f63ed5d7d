// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataHolder;

public interface Player extends OfflinePlayer, Entity, CommandSender, PersistentDataHolder {
    boolean isOnline();
    double getHealth();
    void setHealth(double health);
    double getMaxHealth();
    int getFoodLevel();
}
