/*
 * Drives one player's boss bar through ProtocolLib packets: init adds the bar, setHud replaces its
 * title with the HUD component, and disable removes it. Every packet carries the same id, so each
 * call acts on the bar that init added.
 */
package com.raltelix.happyhud.api.bossbar;

import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.HudHolder;
import com.raltelix.happyhud.comp.protocollib.ProtocolLibSupport;

import java.util.UUID;

/**
 * The boss bar of one holder, whose title carries the HUD.
 */
public class BossBarHandler {

    private final HudHolder holder;
    /**
     * Random per handler, so bars from different handlers shown to one player carry different ids.
     */
    private final UUID id = UUID.randomUUID();

    public BossBarHandler(HudHolder holder) {
        this.holder = holder;
    }

    public void init() {
        send(ProtocolLibSupport.Action.ADD, WrappedChatComponent.fromJson("\"\""));
    }

    public void setHud(WrappedChatComponent component) {
        send(ProtocolLibSupport.Action.UPDATE_NAME, component);
    }

    public void disable() {
        // Removal carries no title, so null is passed as the title.
        send(ProtocolLibSupport.Action.REMOVE, null);
    }

    private void send(ProtocolLibSupport.Action action, WrappedChatComponent title) {
        // The plugin's ProtocolLib support is fetched on every send rather than stored.
        ProtocolLibSupport protocol = HappyHUD.getInstance().protocol();
        protocol.send(holder.player(), protocol.bossBar(id, action, title));
    }
}
