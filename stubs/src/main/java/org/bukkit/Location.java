// Spigot API stand-in.
package org.bukkit;

import lombok.*;

/**
 * Unlike Bukkit's Location, this has no yaw, pitch or equals.
 */
@Getter
@AllArgsConstructor
public class Location {
    private final World world;
    private final double x, y, z;
}
