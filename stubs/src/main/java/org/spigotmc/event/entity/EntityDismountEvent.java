// Spigot API stand-in.
package org.spigotmc.event.entity;

import lombok.*;
import org.bukkit.entity.Entity;

@Getter
@AllArgsConstructor
public class EntityDismountEvent {
    private final Entity entity;
    private final Entity dismounted;
}
