// Spigot API stand-in.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, HORSE, DONKEY, PIG, STRIDER
}
