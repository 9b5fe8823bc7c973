// Spigot API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import lombok.Getter;
import lombok.experimental.Accessors;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    @Getter
    @Accessors(fluent = true)
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public boolean isSet(String path) { return values.containsKey(path); }
    public void addDefault(String path, Object value) { defaults.put(path, value); }
    /**
     * Keys are matched whole, so a dotted path does not descend into nested sections as Bukkit's
     * does.
     */
    private Object get(String path) { return values.containsKey(path) ? values.get(path) : defaults.get(path); }
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public String getString(String path) { return Objects.toString(get(path), null); }

    // A missing or unreadable file gives an empty configuration.
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = new FileInputStream(file)) {
            // Malformed YAML throws here, whereas Bukkit logs it and returns an empty
            // configuration.
            Map<String, Object> map = new Yaml().load(in);
            if (map != null) {
                config.values.putAll(map);
            }
        } catch (IOException ignored) {
        }
        return config;
    }

    public void save(File file) throws IOException {
        Map<String, Object> saved = new LinkedHashMap<>(values);
        if (options.copyDefaults) {
            defaults.forEach(saved::putIfAbsent);
        }
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), (header + new Yaml().dump(saved)).getBytes(StandardCharsets.UTF_8));
    }
}
