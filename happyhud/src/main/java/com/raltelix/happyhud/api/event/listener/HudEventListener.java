/*
 * Reacts to damage and healing of any entity, and for players that have a holder schedules an
 * update of that holder's placeholder listeners on the next server tick. MONITOR priority runs
 * these handlers after other plugins have had their turn, and cancelled events are not filtered
 * out, since ignoreCancelled stays false.
 */
package com.raltelix.happyhud.api.event.listener;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.HudHolder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;

/**
 * Updates a holder's placeholder listeners on the tick after its player's health changes.
 */
public class HudEventListener implements Listener {

    @EventHandler (priority = EventPriority.MONITOR)
    public void onDamage(EntityDamageEvent event) {
        update(event.getEntity());
    }

    @EventHandler (priority = EventPriority.MONITOR)
    public void onRegainHealth(EntityRegainHealthEvent event) {
        update(event.getEntity());
    }

    private void update(Entity entity) {
        // Non-players and players without a holder are ignored.
        if (entity instanceof Player player && HudHolder.has(player)) {
            HudHolder holder = HudHolder.get(player);
            HappyHUD plugin = HappyHUD.getInstance();
            // Deferred a tick because the health change is not applied yet when these events fire,
            // so placeholders read now would still show the old value.
            Bukkit.getScheduler().runTask(plugin, () -> holder.update(plugin.listeners().getPlaceholderListeners()));
        }
    }
}
