// Spigot API stand-in.
package org.bukkit.persistence;

import java.util.*;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    /**
     * The type is ignored, unlike Bukkit, which also checks it.
     */
    public boolean has(NamespacedKey key, PersistentDataType<?, ?> type) { return values.containsKey(key); }
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) { values.put(key, value); }
    public void remove(NamespacedKey key) { values.remove(key); }
}
