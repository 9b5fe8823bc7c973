/*
 * Records, for each player, the entity he dismounts, whether or not it is a Vehicle, so
 * BukkitListener can take that entity along on his next teleport.
 */
package com.dorrerix.spigot.htwm.listeners;

import com.dorrerix.spigot.htwm.TeleportManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.spigotmc.event.entity.EntityDismountEvent;

/**
 * Remembers any entity a driver leaves, not only Vehicles.
 */
public class SpigotListener implements Listener {
    private final TeleportManager teleportManager;

    public SpigotListener(TeleportManager teleportManager) {
        this.teleportManager = teleportManager;
    }

    @EventHandler
    public void onDismount(EntityDismountEvent event) {
        // Dismounts by non-player entities are not recorded.
        if (event.getEntity() instanceof Player) {
            teleportManager.setLastVehicle((Player) event.getEntity(), event.getDismounted());
        }
    }
}
