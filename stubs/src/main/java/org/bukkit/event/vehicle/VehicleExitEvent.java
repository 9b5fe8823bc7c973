// Spigot API stand-in.
package org.bukkit.event.vehicle;

import lombok.*;
import org.bukkit.entity.*;

@Getter
@AllArgsConstructor
public class VehicleExitEvent {
    private final Vehicle vehicle;
    private final Entity exited;
}
