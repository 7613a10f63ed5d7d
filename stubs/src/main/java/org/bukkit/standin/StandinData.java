// Stand-in host.
package org.bukkit.standin;

import java.util.*;
import org.bukkit.NamespacedKey;
import org.bukkit.persistence.*;

public class StandinData implements PersistentDataContainer, PersistentDataAdapterContext {
    private Map<NamespacedKey, Object> map = new LinkedHashMap<>();

    private static Object copy(Object o) {
        if (!(o instanceof StandinData d)) return o;
        StandinData c = new StandinData();
        d.map.forEach((k, v) -> c.map.put(k, copy(v)));
        return c;
    }

    public <T, Z> void set(NamespacedKey k, PersistentDataType<T, Z> t, Z v) { map.put(k, copy(t.toPrimitive(v, this))); }
    public <T, Z> boolean has(NamespacedKey k, PersistentDataType<T, Z> t) { return t.getPrimitiveType().isInstance(map.get(k)); }

    public <T, Z> Z get(NamespacedKey k, PersistentDataType<T, Z> t) {
        Object o = map.get(k);
        // A value stored under another primitive type makes this cast throw ClassCastException,
        // where Bukkit's container throws IllegalArgumentException.
        return o == null ? null : t.fromPrimitive(t.getPrimitiveType().cast(copy(o)), this);
    }

    public void remove(NamespacedKey k) { map.remove(k); }
    public Set<NamespacedKey> getKeys() { return new LinkedHashSet<>(map.keySet()); }
    public PersistentDataAdapterContext getAdapterContext() { return this; }
    public PersistentDataContainer newPersistentDataContainer() { return new StandinData(); }
}
