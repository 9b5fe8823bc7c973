// Spigot API stand-in.
package org.bukkit;

import lombok.EqualsAndHashCode;
import org.bukkit.plugin.Plugin;

@EqualsAndHashCode
public final class NamespacedKey {
    private final String key;

    /**
     * The key text is not validated, unlike Bukkit's.
     */
    public NamespacedKey(Plugin plugin, String key) { this.key = plugin.getDescription().getName().toLowerCase() + ":" + key; }
}
