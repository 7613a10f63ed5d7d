/*
 * Keeps one HUD state object per online player in a static map: the active layouts and popups, a
 * boss bar handler that displays the result, and a repeating update task. Layout choices and an
 * enabled flag are stored in the player's persistent data, so they survive relogs; reloadLayouts
 * turns the stored per-layout flags, or each layout's default, into active layouts. PlayerListener
 * registers a holder at login and initializes it at join, which starts the timer that updates
 * layouts and popups and, when anything changed, rebuilds one combined component and sends it off
 * the main thread.
 */
package com.raltelix.happyhud.api;

import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.bossbar.BossBarHandler;
import com.raltelix.happyhud.api.element.popup.HudPopup;
import com.raltelix.happyhud.api.hud.active.ActiveLayout;
import com.raltelix.happyhud.api.hud.active.ActivePopup;
import com.raltelix.happyhud.api.hud.layer.listener.InternalListener;
import com.raltelix.happyhud.api.hud.layer.listener.LayerListener;
import com.raltelix.happyhud.api.hud.layout.HudLayout;
import com.raltelix.happyhud.api.tag.HudTag;
import com.raltelix.libraries.kyori.adventure.text.Component;
import com.raltelix.libraries.kyori.adventure.text.TextComponent;
import com.raltelix.libraries.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;

public final class HudHolder implements PersistentDataHolder {
    /**
     * Both keys are built when the class loads, from HappyHUD.getInstance(), so the class must not
     * be touched before the plugin sets its instance. LAYOUTS_KEY holds a nested container of
     * per-layout boolean flags; ENABLE_KEY holds the player's on/off flag.
     */
    @NotNull
    private static final NamespacedKey LAYOUTS_KEY = NamespacedKey.fromString("hud_layouts", HappyHUD.getInstance());
    @NotNull
    private static final NamespacedKey ENABLE_KEY = NamespacedKey.fromString("enable", HappyHUD.getInstance());
    /**
     * Keyed by Player; create replaces an existing entry and remove drops it, so there is at most
     * one holder per player.
     */
    private static final Map<Player, HudHolder> DATA = new HashMap<>();

    private final Player player;
    private final BossBarHandler barHandler;
    /**
     * Set while an update runs, so an update started during another one returns at once instead of
     * re-entering.
     */
    private boolean updating;

    /**
     * Null until initialize(); remove() cancels it when present.
     */
    private BukkitTask placeholderTask;

    // Should be ordered list when iterating.
    private final Map<String, ActiveLayout> layouts = new LinkedHashMap<>();
    private final Map<String, ActivePopup> popups = new LinkedHashMap<>();

    private HudHolder(@NotNull Player target) {
        this.player = target;
        this.barHandler = new BossBarHandler(this);
    }

    /**
     * Order matters: the bar is set up before the first send, and layouts are rebuilt before
     * send() reads them.
     */
    public void initialize() {
        barHandler.init();
        reloadLayouts();
        send();

        // Starts after one tick and repeats every "check-update" ticks, five by default; each run
        // calls update twice, so both passes can each trigger a send.
        this.placeholderTask = Bukkit.getScheduler().runTaskTimer(HappyHUD.getInstance(), () -> {
            update(InternalListener.REOCCURRING);
            update(HappyHUD.getInstance().listeners().getPlaceholderListeners());
        }, 1L, HappyHUD.getInstance().getConfig().getInt("check-update", 5));
    }

    /**
     * Storing false keeps later login-time creation from building a holder; create(player, true)
     * clears this flag again.
     */
    public void disable() {
        PersistentDataContainer data = getPersistentDataContainer();
        data.set(ENABLE_KEY, HudTag.BOOLEAN, false);

        barHandler.disable();
        remove();
    }

    public void remove() {
        if (placeholderTask != null) placeholderTask.cancel();
        DATA.remove(this.player);
    }

    /**
     * Rebuilds the active layouts from the stored flags, else each layout's default. Popups are
     * cleared.
     */
    public void reloadLayouts() {
        HappyHUD plugin = HappyHUD.getInstance();
        layouts.clear();
        popups.clear();

        // Creates and stores an empty nested container when none exists, so later addLayout and
        // removeLayout calls find one to write into.
        PersistentDataContainer data = getPersistentDataContainer().get(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER);
        if (data == null) {
            data = getPersistentDataContainer().getAdapterContext().newPersistentDataContainer();
            getPersistentDataContainer().set(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER, data);
        }

        for (HudLayout layout : plugin.layouts().getLayouts()) {
            NamespacedKey key = new NamespacedKey(plugin, layout.getKey());
            // A stored flag wins over the default: a default layout with a stored false stays off,
            // and a non-default one with a stored true is activated.
            if (data.has(key, HudTag.BOOLEAN) ? data.get(key, HudTag.BOOLEAN) : layout.isDefault()) {
                layouts.put(layout.getKey(), new ActiveLayout(this, layout));
            }
        }
    }

    public @NotNull Player player() {
        return this.player;
    }

    public BossBarHandler getBarHandler() {
        return this.barHandler;
    }

    /**
     * Runs the given listeners over every layout and popup, then sends only if at least one
     * reported a change.
     */
    public void update(LayerListener... listeners) {
        if (this.updating) return;
        this.updating = true;

        boolean changed = false;
        for (ActiveLayout layout : layouts.values()) {
            // The loop does not stop at the first change, so every layout and popup is updated on
            // each call.
            if (layout.update(listeners)) changed = true;
        }
        for (ActivePopup popup : popups.values()) {
            if (popup.update(listeners)) changed = true;
        }

        if (changed) {
            finishUpdate();
        } else {
            this.updating = false;
        }
    }

    /**
     * One ActivePopup exists per popup key; repeated sends add the priority and viewers to the
     * existing entry instead of creating another.
     */
    public void sendPopup(HudPopup popup, int priority, String... viewers) {
        String key = popup.getKey();
        ActivePopup activePopup;
        if (popups.containsKey(key)) {
            activePopup = popups.get(key);
        } else {
            activePopup = new ActivePopup(this, popup);
            popups.put(key, activePopup);
        }

        activePopup.add(priority, viewers);
    }

    public void removePopup(ActivePopup popup) {
        removePopup(popup.getParent().getKey());
    }

    public void removePopup(String key) {
        popups.remove(key);
    }

    /**
     * Skips offline players; otherwise the layout and popup components are joined in order and
     * handed to the boss bar handler.
     */
    public void send() {
        HappyHUD plugin = HappyHUD.getInstance();
        if (!player.isOnline()) return;

        // The lists are copied on the calling thread before the async task runs; popups are
        // appended after layouts, and ActivePopup can be added here because it is a subtype of
        // ActiveLayout.
        List<ActiveLayout> active = new ArrayList<>(layouts.values());
        active.addAll(popups.values());
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            TextComponent.Builder builder = Component.text();
            for (ActiveLayout layout : active) {
                builder.append(layout.getComponent());
            }
            setBarHud(WrappedChatComponent.fromJson(GsonComponentSerializer.gson().serialize(builder.build())));
        });
    }

    /**
     * Returns false when the layout is already active. The true flag is persisted only when the
     * nested container exists, which reloadLayouts ensures; nothing is sent here.
     */
    public boolean addLayout(@NotNull HudLayout layout) {
        if (!layouts.containsKey(layout.getKey())) {
            layouts.put(layout.getKey(), new ActiveLayout(this, layout));

            PersistentDataContainer data = getPersistentDataContainer().get(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER);
            if (data != null) {
                data.set(new NamespacedKey(HappyHUD.getInstance(), layout.getKey()), HudTag.BOOLEAN, true);
                getPersistentDataContainer().set(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER, data);
            }
            return true;
        }
        return false;
    }

    /**
     * Stores false rather than deleting the flag, so the layout stays off after reloads even if it
     * is a default layout.
     */
    public boolean removeLayout(@NotNull HudLayout layout) {
        if (layouts.containsKey(layout.getKey())) {
            layouts.remove(layout.getKey());

            PersistentDataContainer data = getPersistentDataContainer().get(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER);
            if (data != null) {
                data.set(new NamespacedKey(HappyHUD.getInstance(), layout.getKey()), HudTag.BOOLEAN, false);
                getPersistentDataContainer().set(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER, data);
            }
            return true;
        }
        return false;
    }

    /**
     * Deleting the flag makes the next reloadLayouts fall back to the layout's default; the layout
     * is only removed now, even when its default is on.
     */
    public void resetLayout(@NotNull HudLayout layout) {
        layouts.remove(layout.getKey());

        PersistentDataContainer data = getPersistentDataContainer().get(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER);
        if (data != null) {
            data.remove(new NamespacedKey(HappyHUD.getInstance(), layout.getKey()));
            getPersistentDataContainer().set(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER, data);
        }
    }

    @Override
    public @NotNull PersistentDataContainer getPersistentDataContainer() {
        return this.player.getPersistentDataContainer();
    }

    /**
     * Returns null for a player with no holder; has() checks this and also accepts a null player.
     */
    public static HudHolder get(Player player) {
        return DATA.get(player);
    }

    public static boolean has(Player player) {
        return player != null && DATA.containsKey(player);
    }

    @SuppressWarnings("deprecation")
    public static void create(Player player, boolean load) {
        HappyHUD plugin = HappyHUD.getInstance();
        if (plugin.getGeyser() == null || !plugin.getConfig().getBoolean("disable-geyser-players", true) || !plugin.getGeyser().isBedrockPlayer(player.getUniqueId())) {
            // A previous holder is removed first, which cancels its update task before it is
            // replaced.
            if (DATA.containsKey(player)) get(player).remove();

            if (load) {
                // With load set, the stored disabled flag is cleared, so the player is enabled
                // again.
                player.getPersistentDataContainer().remove(ENABLE_KEY);
            }

            PersistentDataContainer data = player.getPersistentDataContainer();
            // A missing flag counts as enabled; only a stored false skips creation.
            if (!data.has(ENABLE_KEY, HudTag.BOOLEAN) || data.get(ENABLE_KEY, HudTag.BOOLEAN)) {
                HudHolder holder = new HudHolder(player);
                DATA.put(player, holder);
                // Without load, the holder is only registered and is initialized later by onJoin.
                if (load) {
                    holder.initialize();
                }
            }
        }
    }

    /**
     * Returns the map's live values view, not a copy.
     */
    public static Collection<HudHolder> holders() {
        return DATA.values();
    }

    private void setBarHud(WrappedChatComponent component) {
        barHandler.setHud(component);
    }

    private void finishUpdate() {
        this.updating = false;
        this.send();
    }

    public static class PlayerListener implements Listener {
        @EventHandler (priority = EventPriority.LOWEST)
        public void onLogin(PlayerLoginEvent event) {
            // A login already refused (ban, whitelist) gets no holder, since no quit event follows.
            if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) HudHolder.create(event.getPlayer(), false);
        }

        @EventHandler (priority = EventPriority.LOWEST)
        public void onJoin(PlayerJoinEvent event) {
            Player player = event.getPlayer();
            if (DATA.containsKey(player)) {
                HudHolder holder = HudHolder.get(player);
                holder.initialize();
            }
        }

        @EventHandler
        public void onLeave(PlayerQuitEvent event) {
            // Cancels the update task and drops the holder, so a player who rejoins gets a new one
            // at login.
            Player player = event.getPlayer();
            if (DATA.containsKey(player)) {
                HudHolder holder = HudHolder.get(player);
                holder.remove();
            }
        }
    }
}
