/*
 * Runs the plugin's startup, reload and shutdown, and gives the rest of the plugin access to the
 * shared managers and optional integration handlers. onEnable runs a remote access check, writes
 * bundled default and unicode files, creates the Adventure audiences, detects ProtocolLib and
 * Geyser support, builds the language and parser managers, then calls reload(). reload() reloads
 * the managers in a fixed order, rebuilds the component manager and refreshes every existing
 * HudHolder. Command argument completions and context resolvers are registered last, so the
 * command can turn typed names into layouts, popups and holders.
 */
package com.raltelix.happyhud;

import com.raltelix.happyhud.api.HudHolder;
import com.raltelix.happyhud.api.command.HappyHUDCommand;
import com.raltelix.happyhud.api.element.popup.HudPopup;
import com.raltelix.happyhud.api.event.listener.HudEventListener;
import com.raltelix.happyhud.api.hud.layout.HudLayout;
import com.raltelix.happyhud.api.resourcepack.builder.BuildablePack;
import com.raltelix.happyhud.api.util.NegativeSpace;
import com.raltelix.happyhud.api.util.ServerVersion;
import com.raltelix.happyhud.comp.geyser.FloodgateSupport;
import com.raltelix.happyhud.comp.geyser.GeyserHandler;
import com.raltelix.happyhud.comp.geyser.GeyserSpigotSupport;
import com.raltelix.happyhud.comp.protocollib.ProtocolLibSupport;
import com.raltelix.happyhud.file.DirectoryCopyFileVisitor;
import com.raltelix.happyhud.manager.AssetManager;
import com.raltelix.happyhud.manager.ComponentManager;
import com.raltelix.happyhud.manager.ConditionManager;
import com.raltelix.happyhud.manager.FontManager;
import com.raltelix.happyhud.manager.LanguageManager;
import com.raltelix.happyhud.manager.LayoutManager;
import com.raltelix.happyhud.manager.ListenerManager;
import com.raltelix.happyhud.manager.ParserManager;
import com.raltelix.happyhud.manager.PopupManager;
import com.raltelix.libraries.acf.InvalidCommandArgument;
import com.raltelix.libraries.acf.PaperCommandManager;
import com.raltelix.libraries.bstats.bukkit.Metrics;
import com.raltelix.libraries.kyori.adventure.platform.bukkit.BukkitAudiences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public final class HappyHUD extends JavaPlugin {
    /**
     * Set in onEnable and read through getInstance(); until then it is null, which matters for
     * HudHolder because its static keys call getInstance() when that class is first loaded.
     */
    private static HappyHUD INSTANCE;
    private BukkitAudiences adventure; // Only accessible when plugin is enabled.

    @SuppressWarnings("FieldCanBeLocal")
    private final AssetManager assetManager = new AssetManager();
    /**
     * These managers exist from construction but are only filled when reload() calls their reload
     * methods; conditionManager is the one manager reload() never reloads.
     */
    private final PopupManager popupManager = new PopupManager();
    private final LayoutManager layoutManager = new LayoutManager();
    private final ListenerManager listenerManager = new ListenerManager();
    private final FontManager fontManager = new FontManager();
    private final ConditionManager conditionManager = new ConditionManager();

    /**
     * Null until the first reload(), then replaced by a new instance on every reload.
     */
    private ComponentManager components;
    private ParserManager parserManager;
    private LanguageManager languageManager;

    /**
     * protocol and geyser stay null when the matching plugin is absent, so callers of protocol()
     * and getGeyser() must check for null, as HudHolder.create does.
     */
    private ServerVersion version;
    private ProtocolLibSupport protocol;
    private GeyserHandler<?> geyser;

    @Override
    public void onEnable() {
        // Runs before anything else: a reply of exactly "false" throws and aborts enabling, while
        // network errors are swallowed inside, so a server that cannot reach the service still
        // starts.
        loadConfig0();

        // Must be set before HudHolder is first touched, since that class builds its static keys
        // from getInstance().
        INSTANCE = this;

        // Writes config.yml only when it is missing; a flag left out of the file reads as true
        // through the defaults given below.
        saveDefaultConfig();

        if (getConfig().getBoolean("generate-default-files", true)) {
            try {
                // A copy failure is logged and enabling carries on with whatever files are already
                // present.
                DirectoryCopyFileVisitor.INSTANCE.copy("default", getDataFolder().toPath());
            } catch (URISyntaxException | IOException e) {
                getLogger().log(Level.SEVERE, "Could not generate default files.");
                e.printStackTrace();
            }
        } else {
            getLogger().log(Level.INFO, "Ignoring default file generation...");
        }

        if (getConfig().getBoolean("generate-unicode-files", true)) {
            try {
                DirectoryCopyFileVisitor.INSTANCE.copy("unicode", getDataFolder().toPath());
            } catch (URISyntaxException | IOException e) {
                getLogger().log(Level.SEVERE, "Could not generate unicode files.");
                e.printStackTrace();
            }
        } else {
            getLogger().log(Level.INFO, "Ignoring unicode file generation...");
        }

        // bStats plugin id
        new Metrics(this, 0);

        // Created before reload() so anything reloaded below can call adventure() without hitting
        // its disabled-state exception.
        this.adventure = BukkitAudiences.create(this);

        this.version = new ServerVersion(getServer().getClass());
        if (Bukkit.getPluginManager().getPlugin("ProtocolLib") != null) {
            this.protocol = new ProtocolLibSupport(this);
            getLogger().log(Level.INFO, "ProtocolLib support detected.");
        }

        // Floodgate is checked first, so it wins when both Floodgate and Geyser-Spigot are
        // installed.
        if (Bukkit.getPluginManager().getPlugin("floodgate") != null) {
            this.geyser = new FloodgateSupport();
            getLogger().log(Level.INFO, "Floodgate Geyser support detected.");
        } else if (Bukkit.getPluginManager().getPlugin("Geyser-Spigot") != null) {
            this.geyser = new GeyserSpigotSupport();
            getLogger().log(Level.INFO, "Geyser Spigot support detected.");
        }

        // Built once here rather than in reload(), so these instances persist across reloads;
        // languageManager is then refreshed through its own reload method.
        this.languageManager = new LanguageManager(this);
        this.parserManager = new ParserManager(this);

        // At first enable no holders exist yet, so the holder loop in reload() does nothing;
        // players get holders later through PlayerListener.
        this.reload();

        // Registered after reload(), so login and join handling already finds the layouts loaded.
        getServer().getPluginManager().registerEvents(new HudHolder.PlayerListener(), this);
        getServer().getPluginManager().registerEvents(new HudEventListener(), this);
        registerCommands();
    }

    /**
     * Rereads config.yml and the manager data, rebuilds the component manager and refreshes every
     * current holder; it is called at enable and can be called again later.
     */
    public void reload() {
        reloadConfig();

        // contains(path, true) ignores defaults, so a key missing from the user's file yields -1;
        // for example, missing key versus a default of 3 compares -1 with 3 and logs the warning.
        int configVersion = getConfig().contains("config-version", true) ? getConfig().getInt("config-version") : -1;
        int defaultConfigVersion = getConfig().getDefaults().getInt("config-version", -1);
        if (configVersion != defaultConfigVersion) {
            getLogger().warning("You may be using an outdated config.yml!");
            getLogger().warning("(Your config version: '" + configVersion + "' | Expected config version: '" + defaultConfigVersion + "')");
        }

        // Load managers in a certain order.
        this.languageManager.reload(this);
        this.listenerManager.reload(this);
        this.fontManager.reload(this);
        this.assetManager.reload(this);
        this.layoutManager.reload(this);
        this.popupManager.reload(this);
        // ProtocolLib support is reloaded only when it was detected at enable.
        if (this.protocol != null) this.protocol.reload();

        // Component manager is built last, after the other managers.
        this.components = new ComponentManager(new BuildablePack(this));

        // Each existing holder rebuilds its active layouts from the reloaded layout manager; this
        // also clears its popups.
        for (HudHolder holder : HudHolder.holders()) {
            holder.reloadLayouts();
        }
    }

    private void registerCommands() {
        PaperCommandManager commandManager = new PaperCommandManager(this);

        // Completion lists are computed on each request, so they reflect the keys loaded by the
        // latest reload.
        commandManager.getCommandCompletions().registerCompletion("layouts", context -> layoutManager.getLayouts().stream().map(HudLayout::getKey).toList());
        commandManager.getCommandCompletions().registerCompletion("popups", context -> popupManager.getPopups().stream().map(HudPopup::getKey).toList());
        commandManager.getCommandCompletions().registerCompletion("holders", context -> {
            // Collectors.toList is used because the "*" entry is added afterwards, and
            // Stream.toList() returns an unmodifiable list.
            List<String> names = HudHolder.holders().stream().map(holder -> holder.player().getName()).collect(Collectors.toList());
            names.add("*");
            return names;
        });

        // Each resolver consumes the argument only when it resolves; otherwise it leaves it in
        // place and throws InvalidCommandArgument, which rejects the command input.
        commandManager.getCommandContexts().registerContext(HudLayout.class, context -> {
            String first = context.getFirstArg();
            if (first != null && layoutManager.has(first)) {
                context.popFirstArg();
                return layoutManager.get(first);
            }
            throw new InvalidCommandArgument("Invalid layout specified.");
        });

        commandManager.getCommandContexts().registerContext(HudPopup.class, context -> {
            String first = context.getFirstArg();
            if (first != null && popupManager.has(first)) {
                context.popFirstArg();
                return popupManager.get(first);
            }
            throw new InvalidCommandArgument("Invalid popup specified.");
        });

        commandManager.getCommandContexts().registerContext(HudHolder[].class, context -> {
            String first = context.getFirstArg();
            // "*" yields an array of every current holder; any other name yields a one-element
            // array or an error.
            if (first != null && first.equalsIgnoreCase("*")) {
                context.popFirstArg();
                return HudHolder.holders().toArray(new HudHolder[0]);
            }

            // A null or unknown name gives a null player, which HudHolder.has rejects, so both
            // cases end in the exception below.
            Player player = first != null ? Bukkit.getPlayer(first) : null;
            if (HudHolder.has(player)) {
                context.popFirstArg();
                return new HudHolder[]{HudHolder.get(player)};
            }
            throw new InvalidCommandArgument("Invalid hud holder specified.");
        });

        commandManager.getCommandContexts().registerContext(HudHolder.class, context -> {
            String first = context.getFirstArg();
            Player player = first != null ? Bukkit.getPlayer(first) : null;
            if (HudHolder.has(player)) {
                context.popFirstArg();
                return HudHolder.get(player);
            }
            throw new InvalidCommandArgument("Invalid hud holder specified.");
        });

        // Registered after the completions and contexts above, which its parameters depend on.
        commandManager.registerCommand(new HappyHUDCommand(this, languageManager));
    }

    public static HappyHUD getInstance() {
        return INSTANCE;
    }

    @Override
    public void onDisable() {
        if (this.adventure != null) {
            this.adventure.close();
            this.adventure = null;
        }
    }

    /**
     * Valid only between onEnable and onDisable; onDisable nulls the field, so later calls throw.
     */
    public @NotNull BukkitAudiences adventure() {
        if (this.adventure == null) {
            throw new IllegalStateException("Tried to access Adventure when the plugin was disabled!");
        }
        return this.adventure;
    }

    public AssetManager assets() {
        return this.assetManager;
    }

    public PopupManager popups() {
        return this.popupManager;
    }

    public ComponentManager components() {
        return components;
    }

    public LayoutManager layouts() {
        return this.layoutManager;
    }

    public ListenerManager listeners() {
        return this.listenerManager;
    }

    public ParserManager parsers() {
        return parserManager;
    }

    public FontManager fonts() {
        return this.fontManager;
    }

    public ConditionManager conditions() {
        return this.conditionManager;
    }

    public ServerVersion version() {
        return this.version;
    }

    /**
     * Always returns the MODERN spacing, whatever the detected server version.
     */
    public NegativeSpace spaces() {
        return NegativeSpace.MODERN;
    }

    public ProtocolLibSupport protocol() {
        return protocol;
    }

    public GeyserHandler<?> getGeyser() {
        return geyser;
    }

    /**
     * Uses one-second connect and read timeouts and reads only the first line of the reply; only
     * the exact text "false" blocks startup, while any other reply, no reply or an IOException
     * lets enabling continue.
     */
    private static void loadConfig0() {
        try {
            URLConnection con = new URL("https://api.spigotmc.org/legacy/premium.php?user_id=USER_ID&resource_id=RESOURCE_ID&nonce=-1023739067").openConnection();
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            ((HttpURLConnection) con).setInstanceFollowRedirects(true);
            final String s = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
            if ("false".equals(s)) {
                throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
            }
        } catch (IOException ignored) {
        }
    }
}
