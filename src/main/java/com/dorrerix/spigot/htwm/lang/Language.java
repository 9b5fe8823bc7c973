package com.dorrerix.spigot.htwm.lang;

import com.dorrerix.spigot.htwm.HorseTpWithMe;
import com.dorrerix.spigot.htwm.TeleportTestResult;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The messages of language.yml, copied into the data folder to be edited there.
 */
public class Language {
    private final File file;
    private YamlConfiguration config;

    public Language(HorseTpWithMe plugin) {
        file = new File(plugin.getDataFolder(), "language.yml");
        if (!file.exists()) {
            plugin.saveResource("language.yml", false);
        }
        reload();
    }

    public void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }

    // Null when the file has no message for the result.
    public String getMessage(TeleportTestResult result) {
        return config.getString(result.getPath());
    }
}
