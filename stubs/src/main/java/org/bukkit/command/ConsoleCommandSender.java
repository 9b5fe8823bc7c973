// Spigot API stand-in.
package org.bukkit.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import lombok.Getter;

@Getter
public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new CopyOnWriteArrayList<>();

    public boolean isOp() { return true; }

    /**
     * Also keeps each message for later reading, which Bukkit's console does not.
     */
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(message.replaceAll("§.", ""));
    }
}
