// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private String namespace, key;

    public NamespacedKey(Plugin plugin, String key) { this(plugin.getName().toLowerCase(), key); }
    /**
     * No characters are checked here, while Bukkit rejects an invalid namespace or key with
     * IllegalArgumentException.
     */
    private NamespacedKey(String namespace, String key) { this.namespace = namespace; this.key = key; }

    public static NamespacedKey fromString(String s, Plugin ns) {
        int i = s.indexOf(':');
        return i < 0 ? new NamespacedKey(ns, s) : new NamespacedKey(s.substring(0, i), s.substring(i + 1));
    }

    public String getNamespace() { return namespace; }
    public String getKey() { return key; }
    public String toString() { return namespace + ":" + key; }
    public int hashCode() { return toString().hashCode(); }
    public boolean equals(Object o) { return o instanceof NamespacedKey k && k.toString().equals(toString()); }
}
