// Bukkit API stand-in.
package org.bukkit.entity;

public interface Entity {
    java.util.UUID getUniqueId();
    String getName();
}
