// Stand-in for ProtocolLib's ProtocolManager: a sent packet goes to the host's player.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import org.bukkit.entity.Player;
import org.bukkit.standin.StandinPlayer;

public class ProtocolManager {
    public PacketContainer createPacket(PacketType type) {
        return new PacketContainer(type);
    }

    public void sendServerPacket(Player player, PacketContainer packet) {
        ((StandinPlayer) player).sendPacket(packet);
    }
}
