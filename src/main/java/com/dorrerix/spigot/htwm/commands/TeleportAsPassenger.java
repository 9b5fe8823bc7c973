/*
 * Flips the sender's passenger opt-out in TeleportManager and reports the new state as a
 * TeleportTestResult message; a sender that is not a player is refused before any state changes.
 */
package com.dorrerix.spigot.htwm.commands;

import com.dorrerix.spigot.htwm.MessageUtil;
import com.dorrerix.spigot.htwm.TeleportManager;
import com.dorrerix.spigot.htwm.TeleportTestResult;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /TeleportAsPassenger switches being taken along as a passenger off, or on again.
 */
public class TeleportAsPassenger implements CommandExecutor {
    private final TeleportManager teleportManager;

    public TeleportAsPassenger(TeleportManager teleportManager) {
        this.teleportManager = teleportManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cThis command is for players only.");
            return true;
        }
        // The value is the state after the flip: true means he is now opted out, and
        // BukkitListener then drops him from a vehicle it takes along instead of bringing him.
        boolean disabled = teleportManager.toggleDisabledPlayer((Player) sender);
        MessageUtil.sendMessage((Player) sender, disabled ? TeleportTestResult.TELEPORT_AS_PASSENGER_DISABLED : TeleportTestResult.TELEPORT_AS_PASSENGER_ENABLED);
        return true;
    }
}
