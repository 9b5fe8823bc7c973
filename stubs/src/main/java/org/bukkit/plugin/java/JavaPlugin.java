// Spigot API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import lombok.Getter;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.*;

@Getter
public abstract class JavaPlugin implements Plugin {
    private static final List<JavaPlugin> ENABLED = new ArrayList<>();
    private PluginDescriptionFile description;
    private File dataFolder;
    private boolean enabled;

    public void onEnable() { }
    public Server getServer() { return Bukkit.getServer(); }
    public PluginCommand getCommand(String name) { return getServer().getPluginCommand(name); }

    // Gives it its description and data folder plugins/<name>/, then enables it.
    public void enable(PluginDescriptionFile description) {
        this.description = description;
        dataFolder = new File("plugins", description.getName());
        enabled = ENABLED.add(this);
        onEnable();
    }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        file.getParentFile().mkdirs();
        // A missing resource raises no IllegalArgumentException here, unlike Bukkit.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (replace || !file.exists()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * With no enabled instance, get() throws NoSuchElementException rather than Bukkit's
     * IllegalArgumentException.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(ENABLED.stream().filter(type::isInstance).findFirst().get()); }
}
