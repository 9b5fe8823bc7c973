package com.dorrerix.spigot.htwm.listeners;

import com.dorrerix.spigot.htwm.HorseTpWithMe;
import com.dorrerix.spigot.htwm.MessageUtil;
import com.dorrerix.spigot.htwm.TeleportManager;
import com.dorrerix.spigot.htwm.TeleportTestResult;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.ChestedHorse;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.inventory.AbstractHorseInventory;
import org.bukkit.inventory.ItemStack;

/**
 * A player is dismounted before PlayerTeleportEvent, so the vehicle he just left is taken along.
 */
public class BukkitListener implements Listener {
    private final HorseTpWithMe plugin;
    private final TeleportManager teleportManager;

    public BukkitListener(HorseTpWithMe plugin) {
        this.plugin = plugin;
        this.teleportManager = plugin.getTeleportManager();
    }

    @EventHandler
    public void onVehicleExit(VehicleExitEvent event) {
        if (event.getExited() instanceof Player) {
            teleportManager.setLastVehicle((Player) event.getExited(), event.getVehicle());
        }
    }

    @EventHandler
    public void onTeleport(PlayerTeleportEvent event) {
        Player player = event.getPlayer();
        Entity vehicle = teleportManager.getLastVehicle(player);
        if (vehicle == null) {
            return;
        }
        Location to = event.getTo();
        TeleportTestResult result = teleportManager.testPlayer(player, vehicle, to);
        MessageUtil.sendMessage(player, result);
        // PASS, PASS_OP and the two PASS_CLEAR_CHEST results take the vehicle along
        if (!result.name().startsWith("PASS")) {
            return;
        }
        if (result.name().startsWith("PASS_CLEAR_CHEST") && vehicle instanceof ChestedHorse) {
            // clear() empties the saddle slot too
            AbstractHorseInventory inventory = ((ChestedHorse) vehicle).getInventory();
            ItemStack saddle = inventory.getSaddle();
            inventory.clear();
            inventory.setSaddle(saddle);
        }
        // A vehicle with riders can't be teleported: they come off, and those who opted out stay
        List<Entity> riders = vehicle.getPassengers();
        riders.forEach(vehicle::removePassenger);
        riders.removeIf(rider -> rider instanceof Player && teleportManager.getPlayerDisabledStatus((Player) rider));
        riders.forEach(rider -> rider.teleport(to));
        vehicle.teleport(to);
        // The player arrives after this event, so he mounts a tick later, then the riders
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            vehicle.addPassenger(player);
            riders.forEach(vehicle::addPassenger);
        }, 1L);
    }
}
