package com.dorrerix.spigot.htwm;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * Decides whether a player may take an entity along on teleport. It also stores the per-player
 * passenger opt-out and briefly remembers the vehicle a driver just left.
 */
public class TeleportManager {
    // Marks players who have disabled teleporting as a passenger.
    private final NamespacedKey disabledStatusKey;
    private final HorseTpWithMe plugin;
    /**
     * An entry lasts at most two ticks after setLastVehicle, unless a later call replaces it.
     */
    private final HashMap<Player, Entity> lastVehicle = new HashMap<>();

    /*
     * Constructor to load data and get NameSpacedKeys
     */
    TeleportManager(HorseTpWithMe plugin) {
        this.plugin = plugin;
        disabledStatusKey = new NamespacedKey(plugin, "teleport-as-passenger");
    }

    /**
     * Checks if a player has permission to teleport a given entity
     *
     * @param player The player to check
     * @param entity The entity to check
     * @return If the player passed the check
     */
    public boolean hasAccess(Player player, Entity entity) {
        return player.hasPermission(getTeleportPermission(entity));
    }

    /**
     * Checks run in a fixed order and the first match returns, so denials always win over the
     * chest-clearing passes. Ops skip every check and get PASS_OP.
     */
    public TeleportTestResult testPlayer(Player player, Entity entity, Location destination) {
        if (!player.isOp()) {
            World to = destination.getWorld();
            World from = entity.getWorld();

            // A destination with no world returns UNKNOWN before any permission is checked.
            if (to == null) {
                return TeleportTestResult.UNKNOWN;
            }

            if (!hasAccess(player, entity)) {
                return TeleportTestResult.NO_PERMISSION;
            }

            if (player.hasPermission("horsetpwithme.require_saddle")) {
                // Saddles are checked only for pigs and horses; other entity types pass this step.
                if (entity instanceof Pig) {
                    if (!((Pig) entity).hasSaddle()) {
                        return TeleportTestResult.MISSING_SADDLE;
                    }
                } else if (entity instanceof AbstractHorse) {
                    if (((AbstractHorse) entity).getInventory().getSaddle() == null) {
                        return TeleportTestResult.MISSING_SADDLE;
                    }
                }
            }

            if (player.hasPermission("horsetpwithme.require_tamed")) {
                if (entity instanceof Tameable && !((Tameable) entity).isTamed()) {
                    return TeleportTestResult.NOT_TAMED;
                }
            }

            if (player.hasPermission("horsetpwithme.require_adult")) {
                if (entity instanceof Ageable && !((Ageable) entity).isAdult()) {
                    return TeleportTestResult.NOT_ADULT;
                }
            }

            // Lower-cased to match the per-world permissions registered in setupPerms.
            if (player.hasPermission("horsetpwithme.disabled_world." + to.getName().toLowerCase())) {
                return TeleportTestResult.DISABLED_WORLD;
            }

            if (player.hasPermission("horsetpwithme.deny_cross_world")) {
                if (!from.equals(to)) {
                    return TeleportTestResult.DENIED_CROSS_WORLD;
                }
            }

            // When both chest permissions apply, the source world's result is returned and the
            // destination's is never reached.
            if (player.hasPermission("horsetpwithme.empty_chests_from." + from.getName().toLowerCase())) {
                return TeleportTestResult.PASS_CLEAR_CHEST_FROM;
            }

            if (player.hasPermission("horsetpwithme.empty_chests_to." + to.getName().toLowerCase())) {
                return TeleportTestResult.PASS_CLEAR_CHEST_TO;
            }

            // Default, Pass with no condition
            return TeleportTestResult.PASS;
        }
        return TeleportTestResult.PASS_OP;
    }

    /**
     * Gets the teleport permission to check
     *
     * @param entity The entity to check
     * @return The permission to check
     */
    public String getTeleportPermission(Entity entity) {
        return "horsetpwithme.teleport." + entity.getType().name().toLowerCase();
    }

    /**
     * Gets if a player has disabled their TeleportAsPassenger or not
     *
     * @return If the player has disabled TeleportAsPassenger or not
     */
    public boolean getPlayerDisabledStatus(@NotNull Player player) {
        if (player.hasPermission("horsetpwithme.player.deny_passenger_teleport")) {
            return true; // The player is denied passenger teleport by permission.
        }
        PersistentDataContainer container = player.getPersistentDataContainer();
        // Only the presence of the key matters; the stored value is ignored.
        return container.has(disabledStatusKey, PersistentDataType.INTEGER);
    }

    /**
     * Sets the Disabled status of a player for TeleportAsPassenger.
     *
     * @param player The player that will be set.
     * @param status  If TeleportAsPassenger should be disabled for the player or not.
     */
    public void setPlayerDisabledStatus(@NotNull Player player, boolean status) {
        // Compares against the effective status, permission included. With the deny permission,
        // setting true is a no-op, while setting false still removes the key.
        if (getPlayerDisabledStatus(player) == status) {
            return;
        }

        PersistentDataContainer container = player.getPersistentDataContainer();
        if (status) {
            container.set(disabledStatusKey, PersistentDataType.INTEGER, 1);
        } else {
            container.remove(disabledStatusKey);
        }
    }

    /**
     * Checks if a player is the driver of a vehicle.
     *
     * @param player The Player to test.
     * @param vehicle The Vehicle
     * @return Returns true if the player is the driver of the vehicle
     */
    public boolean isDriver(Player player, Entity vehicle) {
        // The first player passenger counts as the driver; non-player passengers ahead of it are
        // skipped.
        for (Entity passenger : vehicle.getPassengers()) {
            if (passenger instanceof Player) {
                //A player was found, check if it's the same player we're testing.
                return passenger.equals(player);
            }
        }

        // No player passengers found. Cannot be driver.
        return false;
    }

    /**
     * Sets the last vehicle if the player is the Driver.
     *
     * @param player The player to set as driver
     * @param vehicle The vehicle that will be used for re-entry
     */
    public void setLastVehicle(Player player, Entity vehicle) {
        if (isDriver(player, vehicle)) {
            // We know the player is driving this vehicle, make a note to return back and reset the values after 2 ticks
            lastVehicle.put(player, vehicle);
            // Clears the entry only if it still points at this vehicle, so a newer setLastVehicle
            // call within the two ticks is not wiped.
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                if (vehicle.equals(lastVehicle.get(player))) {
                    lastVehicle.remove(player);
                }
            }, 2L);
        }
    }

    /**
     * Attempts to get the last vehicle for the player
     *
     * @param player The player to get the vehicle for
     * @return The vehicle, Null if the player was not the driver, or their vehicle is unknown
     */
    public Entity getLastVehicle(Player player) {
        return lastVehicle.get(player);
    }

    /**
     * Toggles the Disabled status of a player for TeleportAsPassenger.
     *
     * @param player The player to be toggled
     * @return Returns the new Status
     */
    public boolean toggleDisabledPlayer(Player player) {
        // The toggle starts from the effective status, which includes the deny permission.
        setPlayerDisabledStatus(player, !getPlayerDisabledStatus(player));
        return getPlayerDisabledStatus(player);
    }

}
