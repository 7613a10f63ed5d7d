// Stand-in host.
package org.bukkit.standin;

import java.util.*;
import java.util.logging.*;
import org.bukkit.command.*;

public class StandinCommandMap implements CommandMap {
    private Map<String, Command> known = new TreeMap<>();
    private Logger logger;

    StandinCommandMap(Logger logger) { this.logger = logger; }

    public boolean register(String fallbackPrefix, Command command) {
        List<String> names = new ArrayList<>(command.getAliases());
        names.add(0, command.getName());
        for (String n : names) for (String k : List.of(n, fallbackPrefix + ":" + n)) known.putIfAbsent(k.toLowerCase(), command);
        return true;
    }

    public boolean dispatch(CommandSender sender, String line) {
        String[] a = line.split(" ");
        Command c = known.get(a[0].toLowerCase());
        if (c == null) return false;
        // Exceptions are logged and the line still counts as handled, whereas Bukkit's command map
        // rethrows them wrapped in a CommandException.
        try { c.execute(sender, a[0], Arrays.copyOfRange(a, 1, a.length)); }
        catch (Throwable t) { logger.log(Level.SEVERE, "Unhandled exception executing '" + line + "'", t); }
        return true;
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        int i = line.indexOf(' ');
        Command c = i < 0 ? null : known.get(line.substring(0, i).toLowerCase());
        return c == null ? null : c.tabComplete(sender, line.substring(0, i), line.substring(i + 1).split(" ", -1));
    }
}
