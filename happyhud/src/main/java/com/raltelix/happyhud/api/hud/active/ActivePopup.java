package com.raltelix.happyhud.api.hud.active;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.HudHolder;
import com.raltelix.happyhud.api.element.popup.HudPopup;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.bukkit.Bukkit;

/**
 * A popup of one holder. Entries show one at a time, the highest priority first, each for the
 * popup's duration; the shown entry's viewers replace {0}, {1}, ... in its functional texts.
 */
public class ActivePopup extends ActiveLayout {

    private final HudPopup popup;
    private final PriorityQueue<Entry> entries = new PriorityQueue<>(Comparator.comparingInt(Entry::priority).reversed().thenComparingLong(Entry::order));
    private Entry shown;
    private long added;

    public ActivePopup(HudHolder holder, HudPopup popup) {
        super(holder, popup);
        this.popup = popup;
    }

    public HudPopup getParent() {
        return popup;
    }

    public void add(int priority, String... viewers) {
        entries.add(new Entry(priority, added++, viewers));
        if (shown == null) next();
    }

    /**
     * With no entry left the popup leaves its holder.
     */
    private void next() {
        shown = entries.poll();
        if (shown == null) {
            getHolder().removePopup(this);
        } else {
            updateAll();
            Bukkit.getScheduler().runTaskLater(HappyHUD.getInstance(), this::next, popup.getDuration());
        }
        getHolder().send();
    }

    public String format(String text) {
        // Null while the layout is first built, before any entry is shown.
        if (shown == null) return text;
        for (int i = 0; i < shown.viewers().length; i++) {
            text = text.replace("{" + i + "}", shown.viewers()[i]);
        }
        return text;
    }

    private record Entry(int priority, long order, String[] viewers) {
    }
}
