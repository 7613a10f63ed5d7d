package com.raltelix.happyhud.api.util;

/**
 * The server version, read from the last part of the server class's package.
 */
public class ServerVersion {

    private final String version;

    public ServerVersion(Class<?> serverClass) {
        String name = serverClass.getPackage().getName();
        this.version = name.substring(name.lastIndexOf('.') + 1);
    }

    @Override
    public String toString() {
        return version;
    }
}
