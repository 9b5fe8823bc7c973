/*
 * Drives the plugin end to end inside one in-process server that has an overworld and a nether.
 * The plugin is loaded from the class path and enabled once before all tests, and each test then
 * works through commands, teleports and permissions before checking worlds, passengers and
 * messages. The plugin, its TeleportManager and the console's message log are shared by every
 * test. For that reason each test builds its own players and entities, and console lines are
 * checked by substring.
 */
package com.dorrerix.spigot.htwm;

import static com.dorrerix.spigot.htwm.TeleportTestResult.*;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;

/** Loads the plug-in once, as the start does. */
class HorseTpWithMeTest {
    /**
     * Read by the fake https connection, which may run on a scheduler thread while load() waits,
     * so writes from the test thread must be visible there.
     */
    static volatile String answer = "";
    /**
     * Built in the static initializer so Bukkit.getServer() is set before the plugin loads; index
     * 0 is world and index 1 is world_nether.
     */
    static final Server server = new Server("world", "world_nether");
    static HorseTpWithMe plugin;

    /**
     * Instance fields are built for each test, after load() has set plugin.
     */
    final TeleportManager manager = plugin.getTeleportManager();
    final Location world = new Location(server.getWorlds().get(0), 0, 64, 0);
    final Location nether = new Location(server.getWorlds().get(1), 0, 64, 0);

    @BeforeAll
    static void load() throws Exception {
        // Every https request gets the answer set here; an empty one is no answer.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            // The factory returns null for other protocols, so the JDK keeps its own handlers for
            // them; a JVM accepts the factory only once, which is why it is set in @BeforeAll.
            protected URLConnection openConnection(URL url) {
                return new HttpsURLConnection(url) {
                    // The answer is read at request time, so the next check sees whatever the test
                    // last stored.
                    public InputStream getInputStream() { return new ByteArrayInputStream(answer.getBytes()); }
                    public String getCipherSuite() { return null; }
                    public Certificate[] getLocalCertificates() { return null; }
                    public Certificate[] getServerCertificates() { return null; }
                    public void disconnect() { }
                    public boolean usingProxy() { return false; }
                    // connect and disconnect do nothing, so no socket is ever opened.
                    public void connect() { }
                };
            }
        });
        // Reads plugin.yml from the test class path, registers its commands, then creates and
        // enables the main class.
        plugin = (HorseTpWithMe) server.loadPlugin(HorseTpWithMeTest.class.getClassLoader());
        // Waits for tasks started while enabling, so what they log, such as the update check's
        // result, is in the console before any test reads it.
        server.getScheduler().awaitAsync();
    }

    @Test
    void enablesAndWritesItsPermissions() throws IOException {
        assertTrue(consoleSaid("HorseTpWithMe v1.0.0 for API version 1.14+ is enabled and Working!") && consoleSaid("All Entities will be supported!"));
        assertTrue(consoleSaid("Unable to check for updates."));
        assertTrue(Files.exists(Paths.get("plugins/bStats/config.yml")));
        String permissions = new String(Files.readAllBytes(Paths.get("plugins/HorseTpWithMe/Permissions.txt")));
        // Each name must stand on a line of its own with the horsetpwithme. prefix, so a longer
        // permission that merely contains it does not count.
        for (String name : new String[]{"teleport.strider", "disabled_world.world_nether", "require_saddle", "messages.not_tamed"}) {
            assertTrue(permissions.contains("\nhorsetpwithme." + name + "\n"), name);
        }
    }

    @Test
    void updateCheckComparesTheAnswerWithTheVersion() {
        answer = "1.0.0";
        // run() is called directly, so the check finishes on this thread; 1.0.0 matches the plugin
        // version and 1.0.1 is newer, which gives the two console lines asserted below.
        new UpdateCheckTask(plugin, 8186).run();
        answer = "1.0.1";
        new UpdateCheckTask(plugin, 8186).run();
        assertTrue(consoleSaid("You're all up to date.") && consoleSaid("A new version of HorseTpWithMe is available"));
    }

    @Test
    void teleportAsPassengerTogglesAndTellsThoseAllowedToRead() {
        // reader holds messages.*, silent holds nothing, so silent is toggled but told nothing.
        Player reader = reader(new Player(world)), silent = new Player(world);
        // reader toggles twice (off, then on again), silent once, and the console is refused.
        for (CommandSender sender : new CommandSender[]{reader, reader, silent, server.getConsoleSender()}) {
            server.dispatchCommand(sender, "teleportaspassenger");
        }
        assertEquals(asList(false, true), asList(manager.getPlayerDisabledStatus(reader), manager.getPlayerDisabledStatus(silent)));
        assertEquals(asList(message(TELEPORT_AS_PASSENGER_DISABLED), message(TELEPORT_AS_PASSENGER_ENABLED)), reader.getMessages());
        assertTrue(silent.getMessages().isEmpty() && consoleSaid("for players only"));
    }

    @Test
    void horseTpWithMeShowsTheVersionReloadsAndCompletes() throws IOException {
        Player player = new Player(world);
        for (String command : new String[]{"horsetpwithme", "horsetpwithme reload", "horsetpwithme help"}) {
            server.dispatchCommand(player, command);
        }
        assertEquals(asList("§2HorseTpWithMe §7v1.0.0", "§cOnly operators may reload.", "§cUsage: /horsetpwithme [reload]"), player.getMessages());
        PluginCommand command = server.getPluginCommand("horsetpwithme");
        String[] typed = {"re"};
        // "re" completes to reload for the console, which is an operator here, and to nothing for
        // the non-operator player.
        assertEquals(asList(asList("reload"), asList()), asList(command.tabComplete(server.getConsoleSender(), "htwm", typed), command.tabComplete(player, "htwm", typed)));
        Path file = Paths.get("plugins/HorseTpWithMe/language.yml");
        // Edits the copy in the data folder; the message only reads "Edited" once the console's
        // reload has reread the file.
        Files.write(file, new String(Files.readAllBytes(file), "UTF-8").replace(message(DENIED_CROSS_WORLD), "Edited").getBytes("UTF-8"));
        server.dispatchCommand(server.getConsoleSender(), "horsetpwithme reload");
        assertEquals("Edited", message(DENIED_CROSS_WORLD));
    }

    @Test
    void theHorseAndItsRidersComeAlongUnlessARuleOrAnOptOutKeepsThem() {
        AbstractHorse horse = saddled(new AbstractHorse(EntityType.HORSE, world));
        // driver mounts first and is the one who teleports; all four players ride the same horse.
        Player driver = reader(rider(horse)), friend = rider(horse), optedOut = rider(horse), denied = rider(horse);
        server.dispatchCommand(optedOut, "TeleportAsPassenger");
        // Together with the opt-out above, this keeps denied behind, as the world assertion below
        // shows.
        denied.setPermission("horsetpwithme.player.deny_passenger_teleport", true);
        // teleport() also advances the scheduler, so the listener's one-tick remount has run
        // before the asserts.
        teleport(driver, nether);
        // The driver is remounted first, then the riders that came along, in their former order.
        assertEquals(asList(driver, friend), horse.getPassengers());
        assertEquals(asList(nether.getWorld(), nether.getWorld(), world.getWorld(), null),
                asList(horse.getWorld(), friend.getWorld(), denied.getWorld(), optedOut.getVehicle()));
        // With the saddle gone and the saddle rule granted, the trip back must be refused.
        horse.getInventory().setSaddle(null);
        driver.setPermission("horsetpwithme.require_saddle", true);
        teleport(driver, world);
        assertEquals(asList(nether.getWorld(), null), asList(horse.getWorld(), driver.getVehicle()));
        // The earlier successful trip left driver no message, so the list holds just the refusal.
        assertEquals(asList(message(MISSING_SADDLE)), driver.getMessages());
    }

    @Test
    void aDonkeyArrivesWithAnEmptyChestAndAnyRiddenEntityComesAlong() {
        ChestedHorse donkey = saddled(new ChestedHorse(EntityType.DONKEY, world));
        // One item, so emptying the chest has something to remove.
        donkey.getInventory().addItem(new ItemStack());
        Player trader = rider(donkey);
        trader.setPermission("horsetpwithme.empty_chests_to.world_nether", true);
        teleport(trader, nether);
        assertEquals(asList(nether.getWorld(), asList()), asList(donkey.getWorld(), donkey.getInventory().getContents()));
        // The saddle survives only because the listener puts it back after clearing.
        assertNotNull(donkey.getInventory().getSaddle());
        // A plain Entity, not a Vehicle: only the dismount event records it, yet it is still taken
        // along.
        Entity strider = new Entity(EntityType.STRIDER, world);
        Player player = rider(strider);
        teleport(player, nether);
        assertEquals(asList(nether.getWorld(), strider), asList(strider.getWorld(), player.getVehicle()));
    }

    @Test
    void testPlayerChecksInOrderAndTheFirstMatchWins() {
        AbstractHorse foal = new AbstractHorse(EntityType.HORSE, world);
        // Untamed, unsaddled and not adult, so every horse rule can trip on it.
        foal.setAdult(false);
        Player player = new Player(world);
        // A player with no permissions and a destination without a world give UNKNOWN.
        assertEquals(UNKNOWN, manager.testPlayer(player, foal, new Location(null, 0, 0, 0)));
        String[] rules = {"teleport.*", "require_saddle", "require_tamed", "require_adult", "disabled_world.world_nether",
                "deny_cross_world", "empty_chests_from.world", "empty_chests_to.world_nether"};
        TeleportTestResult[] results = {NO_PERMISSION, MISSING_SADDLE, NOT_TAMED, NOT_ADULT, DISABLED_WORLD,
                DENIED_CROSS_WORLD, PASS_CLEAR_CHEST_FROM, PASS_CLEAR_CHEST_TO, PASS};
        for (String rule : rules) {
            // != compares references, so only rules[0] itself gets false: teleport.* is denied,
            // every other rule granted.
            player.setPermission("horsetpwithme." + rule, rule != rules[0]);
        }
        // Each rule seen is switched off, so the next one in order decides.
        for (int i = 0; i < results.length; i++) {
            // Trace: i=0 gives NO_PERMISSION, then grants teleport.*; i=1 uses a Pig with no
            // saddle for MISSING_SADDLE; i=2 to i=7 each meet the next rule still granted.
            assertEquals(results[i], manager.testPlayer(player, i == 1 ? new Pig(world) : foal, nether));
            // i=1 to i=7 revoke rules[i]; at i=8 Math.min keeps the index in range, so rules[7] is
            // revoked again.
            player.setPermission("horsetpwithme." + rules[Math.min(i, 7)], i == 0);
        }
        player.setPermission("horsetpwithme.teleport.*", false);
        player.setOp(true);
        // Even with teleport.* set false, being an operator gives PASS_OP rather than
        // NO_PERMISSION.
        assertEquals(PASS_OP, manager.testPlayer(player, foal, nether));
    }

    static void teleport(Player player, Location to) {
        player.teleport(to);
        // One tick, enough for the listener's delayed remount to run.
        server.getScheduler().advance();
    }

    static Player rider(Entity vehicle) {
        // Placed at the vehicle and appended to its passengers, so riders keep the order in which
        // they were made.
        Player player = new Player(vehicle.getLocation());
        vehicle.addPassenger(player);
        return player;
    }

    static Player reader(Player player) {
        player.setPermission("horsetpwithme.messages.*", true);
        return player;
    }

    static <T extends AbstractHorse> T saddled(T horse) {
        horse.getInventory().setSaddle(new ItemStack());
        // Saddled and tamed passes those two rules; age keeps its adult default.
        horse.setTamed(true);
        return horse;
    }

    static String message(TeleportTestResult result) {
        // Reads the live language file, so it reflects reloads and the edit made in the command
        // test.
        return plugin.getLanguage().getMessage(result);
    }

    static boolean consoleSaid(String text) {
        // Searches every console line logged since the server was built, by substring.
        return server.getConsoleSender().getMessages().stream().anyMatch(line -> line.contains(text));
    }
}
