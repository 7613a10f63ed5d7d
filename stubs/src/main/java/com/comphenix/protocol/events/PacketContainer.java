// Stand-in for ProtocolLib's PacketContainer: typed value lists, not a real packet's fields.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import java.util.UUID;

public class PacketContainer {
    private final PacketType type;
    private final StructureModifier<UUID> uuids = new StructureModifier<>();
    private final StructureModifier<String> strings = new StructureModifier<>();
    private final StructureModifier<Float> floats = new StructureModifier<>();
    /**
     * Each list starts empty and grows on write; in ProtocolLib, the packet type fixes which
     * fields exist.
     */
    private final StructureModifier<WrappedChatComponent> chat = new StructureModifier<>();

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<UUID> getUUIDs() {
        return uuids;
    }

    public StructureModifier<String> getStrings() {
        return strings;
    }

    public StructureModifier<Float> getFloat() {
        return floats;
    }

    public StructureModifier<WrappedChatComponent> getChatComponents() {
        return chat;
    }

    @Override
    public String toString() {
        String out = type.toString();
        String[] names = {"uuids", "strings", "floats", "chat"};
        StructureModifier<?>[] all = {uuids, strings, floats, chat};
        for (int i = 0; i < 4; i++) {
            if (!all[i].getValues().isEmpty()) out += " " + names[i] + "=" + all[i].getValues();
        }
        return out;
    }
}
