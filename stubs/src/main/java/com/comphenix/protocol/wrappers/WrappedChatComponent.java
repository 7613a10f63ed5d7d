// Stand-in for ProtocolLib's WrappedChatComponent: holds the JSON.
package com.comphenix.protocol.wrappers;

public record WrappedChatComponent(String getJson) {
    public static WrappedChatComponent fromJson(String json) {
        return new WrappedChatComponent(json);
    }

    @Override
    public String toString() {
        return getJson;
    }
}
