// Spigot API stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    /**
     * Missing name, version or main pass here, while Bukkit throws InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream in) { yaml = new Yaml().load(in); }
    public String getName() { return (String) yaml.get("name"); }
    public String getVersion() { return (String) yaml.get("version"); }
    public String getAPIVersion() { return (String) yaml.get("api-version"); }
    public String getMain() { return (String) yaml.get("main"); }

    public Set<String> getCommands() { return ((Map<String, Object>) yaml.getOrDefault("commands", Collections.emptyMap())).keySet(); }
}
