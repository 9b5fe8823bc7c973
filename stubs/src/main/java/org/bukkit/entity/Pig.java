// Spigot API stand-in.
package org.bukkit.entity;

import lombok.Setter;
import org.bukkit.Location;

public class Pig extends Vehicle implements Ageable {
    @Setter
    private boolean saddle;

    public Pig(Location location) { super(EntityType.PIG, location); }
    public boolean hasSaddle() { return saddle; }
}
