/*
 * Builds boss bar packets through ProtocolLib and sends them to players. reload reads the colour
 * and overlay from the plugin config; until it runs, both fields are null, so an ADD packet built
 * before then carries no style. bossBar fills the UUID and action, then the style and progress for
 * ADD, then the title if one is given.
 */
package com.raltelix.happyhud.comp.protocollib;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.raltelix.happyhud.HappyHUD;

import java.util.Locale;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Builds and sends the boss bar packets. The bar's colour and overlay come from config.yml.
 */
public class ProtocolLibSupport {

    /**
     * Each constant's name() is written as the packet's first string.
     */
    public enum Action {
        ADD,
        REMOVE,
        UPDATE_NAME,
    }

    private final HappyHUD plugin;
    private final ProtocolManager manager;
    private String color;
    private String overlay;

    public ProtocolLibSupport(HappyHUD plugin) {
        this.plugin = plugin;
        this.manager = ProtocolLibrary.getProtocolManager();
    }

    public void reload() {
        // Upper-casing lets 'white' in config.yml match; a missing key falls back to WHITE and
        // PROGRESS.
        this.color = plugin.getConfig().getString("bossbar.color", "WHITE").toUpperCase(Locale.ROOT);
        this.overlay = plugin.getConfig().getString("bossbar.overlay", "PROGRESS").toUpperCase(Locale.ROOT);
    }

    public PacketContainer bossBar(UUID id, Action action, WrappedChatComponent title) {
        PacketContainer packet = manager.createPacket(PacketType.Play.Server.BOSS);
        packet.getUUIDs().write(0, id);
        packet.getStrings().write(0, action.name());
        if (action == Action.ADD) {
            // Only ADD carries the style, in string slots 1 and 2, and it sets progress to full
            // (1.0).
            packet.getStrings().write(1, color).write(2, overlay);
            packet.getFloat().write(0, 1F);
        }
        // A null title leaves the chat slot unwritten, so REMOVE can be built without one.
        if (title != null) {
            packet.getChatComponents().write(0, title);
        }
        return packet;
    }

    public void send(Player player, PacketContainer packet) {
        manager.sendServerPacket(player, packet);
    }
}
