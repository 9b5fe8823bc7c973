// Spigot API stand-in.
package org.bukkit.persistence;

/**
 * A bare marker class here, unlike Bukkit's value-converting interface.
 */
public final class PersistentDataType<T, Z> {
    public static final PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>();
}
