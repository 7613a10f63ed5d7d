// Stand-in for ProtocolLib's PacketType: only the boss bar packet.
package com.comphenix.protocol;

public record PacketType(String name) {
    @Override
    public String toString() {
        return name;
    }

    public static class Play {
        public static class Server {
            public static final PacketType BOSS = new PacketType("BOSS");
        }
    }
}
