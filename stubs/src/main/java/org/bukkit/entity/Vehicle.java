// Spigot API stand-in.
package org.bukkit.entity;

import lombok.*;
import org.bukkit.Location;

@Getter
@Setter
public class Vehicle extends Entity {
    private boolean tamed;
    /**
     * Adult unless it is set otherwise; Bukkit works this out from the entity's age.
     */
    private boolean adult = true;

    public Vehicle(EntityType type, Location location) { super(type, location); }
}
