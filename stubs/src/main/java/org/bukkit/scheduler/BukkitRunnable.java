// Spigot API stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Scheduling twice raises no IllegalStateException here, unlike Bukkit.
     */
    public void runTaskAsynchronously(Plugin plugin) { Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, this); }
}
