// Stand-in host.
package org.bukkit.standin;

import java.io.PrintStream;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;

public class StandinPlayer implements Player {
    private List<String> messages = new Vector<>();
    private List<Object> packets = new Vector<>();
    private PrintStream out;
    private String name;
    private UUID id;
    private StandinData data;
    private double health = 20;
    boolean online = true;

    StandinPlayer(PrintStream out, String name, UUID id, StandinData data) {
        this.out = out;
        this.name = name;
        this.id = id;
        this.data = data;
    }

    public void sendMessage(String m) { messages.add(m); out.println(name + " <- message: " + m); }
    public void sendPacket(Object p) { packets.add(p); out.println(name + " <- packet: " + p); }
    public List<String> messages() { return messages; }
    public List<Object> packets() { return packets; }
    public String getName() { return name; }
    public UUID getUniqueId() { return id; }
    /**
     * Every permission check passes, unlike a server player, whose permissions depend on what has
     * been granted.
     */
    public boolean hasPermission(String p) { return true; }
    public boolean isOnline() { return online; }
    public double getHealth() { return health; }
    public void setHealth(double h) { health = h; }
    /**
     * Max health and food level stay fixed at 20.
     */
    public double getMaxHealth() { return 20; }
    public int getFoodLevel() { return 20; }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
