// Spigot API stand-in.
package org.bukkit.permissions;

public enum PermissionDefault {
    TRUE, FALSE, OP
}
