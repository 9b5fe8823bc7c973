// Spigot API stand-in.
package org.bukkit.entity;

public interface Tameable {
    boolean isTamed();
}
