// Spigot API stand-in.
package org.bukkit.configuration.file;

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Unlike Bukkit, this stub has only setters, so set values can't be read back.
 */
@Setter
@Accessors(fluent = true, chain = true)
public class YamlConfigurationOptions {
    String header;
    boolean copyDefaults;
}
