// Spigot API stand-in.
package org.bukkit;

import lombok.Getter;
import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
    /**
     * Each new Server overwrites this, unlike Bukkit, where setting a second server throws.
     */
    @Getter
    static Server server;

    public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
}
