// Spigot API stand-in.
package org.bukkit.inventory;

import java.util.*;
import lombok.*;

@Getter
public class AbstractHorseInventory {
    private final List<ItemStack> contents = new ArrayList<>();
    @Setter
    private ItemStack saddle;

    public void addItem(ItemStack item) { contents.add(item); }

    // As on a server, every slot is emptied, the saddle's too.
    public void clear() { contents.clear(); saddle = null; }
}
