// Spigot API stand-in.
package org.bukkit.event.player;

import lombok.*;
import org.bukkit.Location;
import org.bukkit.entity.Player;

@Getter
@AllArgsConstructor
public class PlayerTeleportEvent {
    private final Player player;
    private final Location to;
}
