/*
 * Answers one command and its tab completion: no arguments prints name and version, a single
 * "reload" in any case rereads the language file for operators only, and anything else gets a
 * usage line built from the typed label.
 */
package com.dorrerix.spigot.htwm.commands;

import com.dorrerix.spigot.htwm.HorseTpWithMe;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * /horsetpwithme shows the version; /horsetpwithme reload reads the language file again.
 */
public class Htwm implements CommandExecutor, TabCompleter {
    private final HorseTpWithMe plugin;

    public Htwm(HorseTpWithMe plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage("§2" + plugin.getDescription().getName() + " §7v" + plugin.getDescription().getVersion());
        } else if (args.length > 1 || !args[0].equalsIgnoreCase("reload")) {
            sender.sendMessage("§cUsage: /" + label + " [reload]");
        } else if (sender.isOp()) {
            plugin.getLanguage().reload();
            sender.sendMessage("§aLanguage reloaded.");
        } else {
            sender.sendMessage("§cOnly operators may reload.");
        }
        // Always true, so Bukkit adds no plugin.yml usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Example: an operator who has typed "re", or nothing yet, is offered reload; "rel x" is
        // two arguments and gets an empty list.
        boolean offer = args.length == 1 && sender.isOp() && "reload".startsWith(args[0].toLowerCase());
        return offer ? Collections.singletonList("reload") : Collections.emptyList();
    }
}
