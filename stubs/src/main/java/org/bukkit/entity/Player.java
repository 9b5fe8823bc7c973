// Spigot API stand-in.
package org.bukkit.entity;

import java.util.*;
import lombok.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.plugin.PluginManager;
import org.spigotmc.event.entity.EntityDismountEvent;

@Getter
public class Player extends Entity implements CommandSender {
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final List<String> messages = new ArrayList<>();
    private final PersistentDataContainer persistentDataContainer = new PersistentDataContainer();
    @Setter
    private boolean op;

    public Player(Location location) { super(EntityType.PLAYER, location); }
    public void setPermission(String name, boolean value) { permissions.put(name, value); }
    /**
     * Messages are only recorded, never shown, unlike Bukkit.
     */
    public void sendMessage(String message) { messages.add(message); }

    // A value set for the permission or a parent wins over the defaults.
    public boolean hasPermission(String name) {
        Permission permission = Bukkit.getServer().getPluginManager().getPermission(name);
        if (permission == null) {
            return permissions.getOrDefault(name, op);
        }
        Boolean value = permission.getValueSetIn(permissions);
        return value != null ? value : permission.isDefaultFor(op);
    }

    // Leaves the vehicle with its events, then PlayerTeleportEvent fires, then he moves.
    public boolean teleport(Location destination) {
        PluginManager pluginManager = Bukkit.getServer().getPluginManager();
        Entity vehicle = getVehicle();
        if (vehicle != null) {
            if (vehicle instanceof Vehicle) {
                pluginManager.callEvent(new VehicleExitEvent((Vehicle) vehicle, this));
            }
            pluginManager.callEvent(new EntityDismountEvent(this, vehicle));
            vehicle.removePassenger(this);
        }
        // This event cannot be cancelled, so no listener can stop the move, unlike Bukkit's.
        pluginManager.callEvent(new PlayerTeleportEvent(this, destination));
        return super.teleport(destination);
    }
}
