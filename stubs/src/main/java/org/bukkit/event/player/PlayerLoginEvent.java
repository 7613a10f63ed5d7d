// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
    // The stand-in host refuses no login.
    public enum Result { ALLOWED }

    public PlayerLoginEvent(Player player) { super(player); }

    public Result getResult() { return Result.ALLOWED; }
}
