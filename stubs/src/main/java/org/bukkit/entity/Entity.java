// Spigot API stand-in.
package org.bukkit.entity;

import java.util.*;
import lombok.Getter;
import org.bukkit.*;

@Getter
public class Entity {
    private final EntityType type;
    private Location location;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType type, Location location) { this.type = type; this.location = location; }
    public World getWorld() { return location.getWorld(); }
    public List<Entity> getPassengers() { return new ArrayList<>(passengers); }
    /**
     * Unlike Bukkit, the passenger is not first dismounted from a vehicle it already rides, which
     * keeps listing it.
     */
    public boolean addPassenger(Entity passenger) { passenger.vehicle = this; return passengers.add(passenger); }

    public boolean removePassenger(Entity passenger) {
        boolean removed = passengers.remove(passenger);
        if (removed) {
            passenger.vehicle = null;
        }
        return removed;
    }

    // As on a server, an entity that carries passengers is not moved.
    public boolean teleport(Location destination) {
        boolean moved = passengers.isEmpty();
        if (moved) {
            location = destination;
        }
        return moved;
    }
}
