// Spigot API stand-in.
package org.bukkit;

import lombok.*;

@Getter
@AllArgsConstructor
public class World {
    private final String name;
}
