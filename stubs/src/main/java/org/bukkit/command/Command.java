// Bukkit API stand-in.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private String name;
    private List<String> aliases;

    protected Command(String name, List<String> aliases) { this.name = name; this.aliases = aliases; }

    public String getName() { return name; }
    public List<String> getAliases() { return aliases; }
    public abstract boolean execute(CommandSender sender, String label, String[] args);
    /**
     * No suggestions here; Bukkit's default suggests player names.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) { return List.of(); }
}
