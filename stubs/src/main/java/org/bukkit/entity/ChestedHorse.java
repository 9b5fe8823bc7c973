// Spigot API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Bukkit's ChestedHorse also has isCarryingChest and setCarryingChest, which this stub lacks.
 */
public class ChestedHorse extends AbstractHorse {
    public ChestedHorse(EntityType type, Location location) { super(type, location); }
}
