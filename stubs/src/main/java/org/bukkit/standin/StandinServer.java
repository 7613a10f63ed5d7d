// Stand-in host.
package org.bukkit.standin;

import java.io.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class StandinServer implements Server {
    private Logger logger = Logger.getAnonymousLogger();
    private StandinPluginManager plugins = new StandinPluginManager(logger);
    private StandinScheduler scheduler = new StandinScheduler(logger);
    private StandinCommandMap commands = new StandinCommandMap(logger);
    private Map<String, StandinPlayer> online = Collections.synchronizedMap(new LinkedHashMap<>());
    private Map<String, StandinData> data = new HashMap<>();
    private StandinConsole console;
    private PrintStream out;
    private File root;

    public StandinServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        console = new StandinConsole(out);
        logger.setUseParentHandlers(false);
        logger.addHandler(new StreamHandler() {
            public void publish(LogRecord r) {
                String name = r.getLoggerName();
                out.println((name == null ? "" : "[" + name + "] ") + r.getMessage());
                if (r.getThrown() != null) r.getThrown().printStackTrace();
            }
        });
        Bukkit.setServer(this);
        for (String n : System.getProperty("standin.plugins", "ProtocolLib,floodgate").split(",")) {
            if (!n.isBlank()) start(new JavaPlugin() {}, new PluginDescriptionFile(new ByteArrayInputStream(("name: " + n.trim()).getBytes())));
        }
    }

    private void start(JavaPlugin p, PluginDescriptionFile d) {
        p.init(this, d, new File(root, "plugins/" + d.getName()));
        plugins.add(p);
        p.setEnabled(true);
    }

    public Plugin enable(ClassLoader loader) {
        JavaPlugin p = null;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile d = new PluginDescriptionFile(in);
            p = (JavaPlugin) loader.loadClass(d.getMain()).getConstructor().newInstance();
            start(p, d);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Could not enable " + (p == null ? "a plug-in" : p.getName()), t);
            disable(p);
        }
        scheduler.awaitAsync();
        return p;
    }

    private void disable(Plugin p) {
        try { if (p instanceof JavaPlugin j) j.setEnabled(false); }
        catch (Throwable t) { logger.log(Level.SEVERE, "Could not disable " + p.getName(), t); }
    }

    private StandinPlayer player(String name) { return Objects.requireNonNull(getPlayer(name), name + " is not online"); }

    public StandinPlayer join(String name, boolean bedrock) {
        String key = name.toLowerCase();
        if (online.containsKey(key)) quit(name);
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        if (bedrock) id = new UUID(0, id.getLeastSignificantBits() | 1);
        StandinPlayer p = new StandinPlayer(out, name, id, data.computeIfAbsent(key, k -> new StandinData()));
        // The login result is never checked, so the player joins even if a listener disallows the
        // login, unlike a real server.
        plugins.callEvent(new PlayerLoginEvent(p));
        online.put(key, p);
        plugins.callEvent(new PlayerJoinEvent(p));
        return p;
    }

    public void quit(String name) {
        StandinPlayer p = player(name);
        plugins.callEvent(new PlayerQuitEvent(p));
        online.remove(name.toLowerCase());
        p.online = false;
    }

    public void health(String name, double value) {
        StandinPlayer p = player(name);
        double old = p.getHealth();
        p.setHealth(Math.max(0, Math.min(p.getMaxHealth(), value)));
        // These events fire after the health has changed, and cancelling them has no effect,
        // whereas Bukkit fires them first and honours cancellation.
        if (p.getHealth() < old) plugins.callEvent(new EntityDamageEvent(p));
        if (p.getHealth() > old) plugins.callEvent(new EntityRegainHealthEvent(p));
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) { scheduler.tick(); scheduler.awaitAsync(); }
    }

    public List<String> complete(String line) {
        return Objects.requireNonNullElse(commands.tabComplete(console, line), List.of());
    }

    public void stop() {
        List<Plugin> list = Arrays.asList(plugins.getPlugins());
        Collections.reverse(list);
        list.forEach(this::disable);
    }

    public void command(String line) {
        String[] a = line.trim().split(" +");
        try {
            switch (a[0]) {
                case "" -> {}
                case "join" -> join(a[1], a.length > 2 && a[2].equals("bedrock"));
                case "quit" -> quit(a[1]);
                case "health" -> health(a[1], Double.parseDouble(a[2]));
                case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                case "tab" -> out.println("completions: " + complete(line.replaceFirst("^\\s*tab ?", "")));
                case "stop" -> stop();
                default -> { if (!commands.dispatch(console, line.trim())) console.sendMessage("Unknown command."); }
            }
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Could not handle '" + line + "': " + t, t);
        }
        scheduler.awaitAsync();
    }

    public StandinConsole getConsoleSender() { return console; }
    public StandinPluginManager getPluginManager() { return plugins; }
    public StandinScheduler getScheduler() { return scheduler; }
    public StandinCommandMap getCommandMap() { return commands; }
    public Collection<StandinPlayer> getOnlinePlayers() { return List.copyOf(online.values()); }
    /**
     * Only an exact, case-insensitive name matches, while Bukkit's getPlayer also falls back to a
     * player whose name starts with the given text.
     */
    public StandinPlayer getPlayer(String name) { return online.get(name.toLowerCase()); }
    public Logger getLogger() { return logger; }
}
