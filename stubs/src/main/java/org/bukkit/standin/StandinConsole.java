// Stand-in host.
package org.bukkit.standin;

import java.io.PrintStream;
import java.util.*;
import org.bukkit.command.ConsoleCommandSender;

public class StandinConsole implements ConsoleCommandSender {
    private List<String> messages = new Vector<>();
    private PrintStream out;

    StandinConsole(PrintStream out) { this.out = out; }

    /**
     * Each message is kept in a list and printed.
     */
    public void sendMessage(String m) { messages.add(m); out.println("console <- " + m); }
    public List<String> messages() { return messages; }
    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String p) { return true; }
}
