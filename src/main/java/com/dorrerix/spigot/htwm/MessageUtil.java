/*
 * Sends console log lines with a colored plugin prefix, and sends players the localized message
 * for a teleport test result when their permissions allow it.
 */
package com.dorrerix.spigot.htwm;

import com.dorrerix.spigot.htwm.lang.Language;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MessageUtil {
    /**
     * Captured once when the class loads, so the class must first be used while the server is
     * running.
     */
    private static final ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
    private static final String prefix = "§7[§2HorseTpWithMe§7]";

    public static void error(String message) {
        print("§4Error: §c" + message);
    }

    public static void info(String message) {
        print("§e" + message);
    }

    public static void sendMessage(Player player, TeleportTestResult result) {
        Language language = JavaPlugin.getPlugin(HorseTpWithMe.class).getLanguage();

        if (result.shouldNotBroadcast()) {
            return;
        }

        // Uses the same horsetpwithme.messages.<result> nodes that setupPerms registers; a missing
        // translation (null) sends nothing.
        if (player.hasPermission("horsetpwithme.messages." + result.name().toLowerCase())) {
            String message = language.getMessage(result);
            if (message != null) {
                player.sendMessage(message);
            }
        }
    }

    private static void print(String message) { // Just to make it shorter
        consoleSender.sendMessage(prefix + " " + message);
    }
}
