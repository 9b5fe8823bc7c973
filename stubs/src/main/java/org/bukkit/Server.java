// Spigot server stand-in.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import lombok.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

@Getter
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender();
    private final List<World> worlds = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    // The worlds exist before any plug-in is enabled.
    public Server(String... worldNames) {
        Arrays.stream(worldNames).map(World::new).forEach(worlds::add);
        Bukkit.server = this;
    }

    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    // Loads and enables the plug-in whose plugin.yml the loader (a jar's, or the class path) holds.
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        // Only command names are registered, not plugin.yml aliases, unlike Bukkit, so
        // getPluginCommand and dispatchCommand find a command only by its name, in any case.
        description.getCommands().forEach(name -> commands.put(name.toLowerCase(), new PluginCommand()));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        // No dependency or load-order checks run before enabling, unlike Bukkit's plugin manager.
        plugin.enable(description);
        return plugin;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // The start: loads the plug-in jar, then runs one example.
    public static void main(String[] args) throws Exception {
        Server server = new Server("world", "world_nether");
        server.loadPlugin(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        server.scheduler.awaitAsync();
        AbstractHorse horse = new AbstractHorse(EntityType.HORSE, new Location(server.worlds.get(0), 0, 64, 0));
        horse.getInventory().setSaddle(new ItemStack());
        horse.setTamed(true);
        Player player = new Player(horse.getLocation());
        player.setPermission("horsetpwithme.messages.*", true);
        horse.addPassenger(player);
        server.dispatchCommand(player, "horsetpwithme");
        server.dispatchCommand(player, "TeleportAsPassenger");
        player.teleport(new Location(server.worlds.get(1), 0, 64, 0));
        server.scheduler.advance();
        System.out.println("He read " + player.getMessages().toString().replaceAll("§.", "") + "; a tick later his horse is in "
                + horse.getWorld().getName() + ", ridden by him: " + (player.getVehicle() == horse));
    }
}
