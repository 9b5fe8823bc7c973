/*
 * Boots the plugin: onEnable starts bStats metrics, creates the shared TeleportManager and
 * Language, wires the horsetpwithme and TeleportAsPassenger commands and the event listeners,
 * registers the generated permissions, logs the start-up time and launches an asynchronous update
 * check. The Spigot-only listener is registered only when the EntityDismountEvent class can be
 * loaded, and isSpigot records that outcome. setupPerms registers permission nodes whose names
 * match the strings built in TeleportManager.testPlayer and MessageUtil.sendMessage, then writes
 * those names to Permissions.txt as a reference list.
 */
package com.dorrerix.spigot.htwm;

import org.bstats.bukkit.Metrics;
import com.dorrerix.spigot.htwm.commands.Htwm;
import com.dorrerix.spigot.htwm.commands.TeleportAsPassenger;
import com.dorrerix.spigot.htwm.lang.Language;
import com.dorrerix.spigot.htwm.listeners.BukkitListener;
import com.dorrerix.spigot.htwm.listeners.SpigotListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class HorseTpWithMe extends JavaPlugin {
    private boolean isSpigot = false;
    private TeleportManager teleportManager;
    private Language language;

    @Override
    public void onEnable() {
        // Start time in nanoseconds; the difference is printed in the enabled message at the end
        // of onEnable.
        long nano = System.nanoTime();
        new Metrics(this, 3502);

        this.teleportManager = new TeleportManager(this);
        this.language = new Language(this);

        //Register Commands
        PluginCommand cmd = getCommand("horsetpwithme");
        // One Htwm instance serves as both executor and tab completer for the command.
        Htwm htwm = new Htwm(this);
        cmd.setExecutor(htwm);
        cmd.setTabCompleter(htwm);

        getCommand("TeleportAsPassenger").setExecutor(new TeleportAsPassenger(this.teleportManager));

        //Register Listeners
        getServer().getPluginManager().registerEvents(new BukkitListener(this), this);
        try {
            // Loading the class by name detects a Spigot-based server; on plain Bukkit it throws
            // ClassNotFoundException, the catch logs the fallback and isSpigot stays false.
            if (Class.forName("org.spigotmc.event.entity.EntityDismountEvent") != null) {
                isSpigot = true;
                getServer().getPluginManager().registerEvents(new SpigotListener(teleportManager), this);
                MessageUtil.info("The §fEntityDismountEvent §ehas been Detected! All Entities will be supported!");
            }
        } catch (ClassNotFoundException ignored) {
            MessageUtil.error("The §fEntityDismountEvent §cwas not Detected! Only Vanilla Vehicle entities will be enabled!");
        }

        // Setup Permissions
        setupPerms();

        PluginDescriptionFile descriptionFile = getDescription();
        MessageUtil.info(String.format("%s v%s for API version %s+ is enabled and Working! §7(%sns)",
                descriptionFile.getName(), descriptionFile.getVersion(), descriptionFile.getAPIVersion(), System.nanoTime() - nano));
        // Runs off the main thread so the web request does not stall the server; 8186 is passed as
        // the resource id to query.
        new UpdateCheckTask(this, 8186).runTaskAsynchronously(this);
    }

    // Get the TeleportManager for the Listeners
    public TeleportManager getTeleportManager() {
        return teleportManager;
    }

    // Setup Perms
    public void setupPerms() {
        // Collects every registered name in order for the reference file; the "\n" entries become
        // blank lines between groups, since each entry is followed by another newline when
        // written.
        List<String> perms = new ArrayList<>();

        // Defaults to TRUE, so through the children attached below every player holds every
        // per-entity teleport permission unless it is set false for them.
        Permission parent = new Permission("horsetpwithme.teleport.*", PermissionDefault.TRUE);
        perms.add(parent.getName());
        PluginManager pm = getServer().getPluginManager();

        for (EntityType type : EntityType.values()) {
            // Names match TeleportManager.getTeleportPermission, e.g. EntityType HORSE gives
            // horsetpwithme.teleport.horse.
            Permission perm = new Permission("horsetpwithme.teleport." + type.name().toLowerCase(), PermissionDefault.FALSE);
            perm.addParent(parent, true);
            pm.addPermission(perm);
            perms.add(perm.getName());
        }

        perms.add("\n");

        // Registered only after all children have been attached, so it enters the plugin manager
        // with its full child map.
        pm.addPermission(parent);

        // Create per-world permissions for emptying chests and disabling worlds
        for (World world : getServer().getWorlds()) {
            for (String suffix : new String[]{".empty_chests_from.", ".empty_chests_to.", ".disabled_world."}) {
                String name = "horsetpwithme" + suffix + world.getName().toLowerCase();
                pm.addPermission(new Permission(name, PermissionDefault.FALSE));
                perms.add(name);
            }
            perms.add("\n");
        }

        for (String suffix : new String[]{".player.deny_passenger_teleport", ".require_tamed", ".require_adult", ".require_saddle", ".deny_cross_world"}) {
            String name = "horsetpwithme" + suffix;
            pm.addPermission(new Permission(name, PermissionDefault.FALSE));
            perms.add(name);
        }

        perms.add("\n");

        // Set if users can see errors
        Permission parentMsg = new Permission("horsetpwithme.messages.*", PermissionDefault.FALSE);
        perms.add(parentMsg.getName());
        for (TeleportTestResult type : TeleportTestResult.values()) {
            // Results without a message path (PASS, PASS_OP, UNKNOWN) get no node, mirroring the
            // early return in MessageUtil.sendMessage.
            if (!type.shouldNotBroadcast()) {
                String name = "horsetpwithme.messages." + type.name().toLowerCase();
                Permission perm = new Permission(name, PermissionDefault.FALSE);
                perms.add(name);
                perm.addParent(parentMsg, true);
                pm.addPermission(perm);
            }
        }

        pm.addPermission(parentMsg);

        // Print the Permission to file so users can easily see it.
        try {
            // A write failure is only printed; the permissions are already registered by this
            // point.
            printPermissionsFile(perms);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Write the Permission File
    private void printPermissionsFile(List<String> permissions) throws IOException {
        // Overwrites any existing file in the plugin's data folder on each enable.
        FileWriter writer = new FileWriter(new File(getDataFolder(), "Permissions.txt"));
        writer.write("This file is for reference only. Changing values in here has no effect on the plugin.\n\n");

        writer.write("Please note that these permissions are automatically generated, and some teleport perms\n" +
                "may be irrelevant. Such as 'horsetpwithme.teleport.unknown' for example.\n\n\n");

        for (String perm : permissions) {
            writer.write(perm);
            writer.write("\n");
        }

        writer.close();
    }

    // Gets the Language.
    public synchronized Language getLanguage() {
        // Creates the Language lazily if called before onEnable assigned it; synchronized so
        // concurrent callers build at most one.
        if (language == null) {
            language = new Language(this);
        }
        return language;
    }
}
