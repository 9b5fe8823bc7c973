// Spigot API stand-in.
package org.bukkit.command;

import java.util.List;
import lombok.Setter;

@Setter
public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    /**
     * No permission or enabled check runs first, unlike Bukkit.
     */
    public boolean execute(CommandSender sender, String label, String[] args) { return executor.onCommand(sender, this, label, args); }
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) { return tabCompleter.onTabComplete(sender, this, alias, args); }
}
