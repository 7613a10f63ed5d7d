// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Holds no regain amount or reason, unlike Bukkit's event.
 */
public class EntityRegainHealthEvent extends EntityEvent {
    public EntityRegainHealthEvent(Entity entity) { super(entity); }
}
