// Spigot API stand-in.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Long, List<Runnable>> delayed = new HashMap<>();
    private final List<Thread> async = new ArrayList<>();
    private long tick;

    /**
     * Tasks wait for advance(), the plugin argument is ignored, and a disabled plugin is not
     * rejected as in Bukkit.
     */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) { delayed.computeIfAbsent(tick + Math.max(delay, 1), due -> new ArrayList<>()).add(task); }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        Thread thread = new Thread(task);
        async.add(thread);
        thread.start();
    }

    // Advances one tick, running the tasks due then.
    public void advance() {
        delayed.getOrDefault(++tick, Collections.emptyList()).forEach(Runnable::run);
        delayed.remove(tick);
    }

    public void awaitAsync() throws InterruptedException {
        for (Thread thread : async) {
            thread.join();
        }
    }
}
