/*
 * Asynchronous task that asks the Spigot update API for the latest published version of a resource
 * and logs whether the running plugin's version matches it. run reads the whole response, stores
 * it in version, and reports an error when the request failed or returned nothing.
 */
package com.dorrerix.spigot.htwm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.bukkit.scheduler.BukkitRunnable;

public class UpdateCheckTask extends BukkitRunnable {

    private static final String SPIGOT_API_URL = "https://api.spigotmc.org/legacy/update.php?resource=";
    private final long resourceID;
    private final HorseTpWithMe plugin;
    private String version = null;

    public UpdateCheckTask(HorseTpWithMe plugin, long resourceID) {
        this.plugin = plugin;
        this.resourceID = resourceID;
    }

    @Override
    public void run() {
        MessageUtil.info("Checking for updates...");
        try {
            URL url = new URL(SPIGOT_API_URL + resourceID);
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();

            String input;
            StringBuilder sb = new StringBuilder();
            // Lines are concatenated without separators, so a single-line reply is kept unchanged.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                while ((input = br.readLine()) != null) {
                    sb.append(input);
                }
            }

            // An empty body leaves version null, which falls into the error branch below, as does
            // an IOException.
            if (sb.length() > 0) {
                this.version = sb.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (version == null) {
            MessageUtil.error("Unable to check for updates.");
            return;
        }

        // Any reply that differs from the description version, ignoring case, counts as a newer
        // release.
        MessageUtil.info("§a" + (plugin.getDescription().getVersion().equalsIgnoreCase(this.version) ? "You're all up to date." : "A new version of HorseTpWithMe is available on SpigotMC and BukkitDev!"));
    }
}
