// Spigot API stand-in.
package org.bukkit.entity;

import lombok.Getter;
import org.bukkit.Location;
import org.bukkit.inventory.AbstractHorseInventory;

/**
 * A class here, while Bukkit's AbstractHorse is an interface.
 */
@Getter
public class AbstractHorse extends Vehicle implements Tameable, Ageable {
    private final AbstractHorseInventory inventory = new AbstractHorseInventory();

    public AbstractHorse(EntityType type, Location location) { super(type, location); }
}
