// Spigot API stand-in.
package org.bukkit.entity;

public interface Ageable {
    boolean isAdult();
}
