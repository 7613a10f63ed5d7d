// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.*;

public class MemorySection implements ConfigurationSection {
    protected Map<String, Object> map = new LinkedHashMap<>();
    private MemorySection parent;
    private String name;

    protected MemorySection() { this(null, ""); }
    private MemorySection(MemorySection parent, String name) { this.parent = parent; this.name = name; }

    private static Number num(Object o, Number def) { return o instanceof Number n ? n : def; }
    public String getName() { return name; }

    /**
     * Keys of the defaults are never added here, while Bukkit also lists them when the root's
     * copyDefaults option is on.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((k, v) -> {
            keys.add(k);
            if (deep && v instanceof MemorySection s) s.getKeys(true).forEach(x -> keys.add(k + "." + x));
        });
        return keys;
    }

    public Object get(String p) {
        Object v = get(p, null);
        MemorySection s = this;
        for (; s.parent != null; s = s.parent) p = s.name + "." + p;
        return v == null && s instanceof Configuration c && c.getDefaults() != null ? c.getDefaults().get(p) : v;
    }

    public Object get(String p, Object def) {
        Object o = this;
        if (!p.isEmpty()) for (String k : p.split("\\.", -1)) o = o instanceof MemorySection s ? s.map.get(k) : null;
        return o == null ? def : o;
    }

    public boolean contains(String p) { return get(p) != null; }
    public boolean contains(String p, boolean ignoreDefault) { return (ignoreDefault ? get(p, null) : get(p)) != null; }
    public boolean isSet(String p) { return get(p, null) != null; }
    public String getString(String p) { return Objects.toString(get(p), null); }
    public String getString(String p, String def) { return Objects.toString(get(p, null), def); }
    public int getInt(String p) { return num(get(p), 0).intValue(); }
    public int getInt(String p, int def) { return num(get(p, null), def).intValue(); }
    public double getDouble(String p) { return num(get(p), 0).doubleValue(); }
    public double getDouble(String p, double def) { return num(get(p, null), def).doubleValue(); }
    public boolean getBoolean(String p) { return get(p) instanceof Boolean b && b; }
    public boolean getBoolean(String p, boolean def) { return get(p, null) instanceof Boolean b ? b : def; }
    public boolean isList(String p) { return get(p) instanceof List; }
    public boolean isConfigurationSection(String p) { return get(p) instanceof ConfigurationSection; }
    public ConfigurationSection getConfigurationSection(String p) { return get(p) instanceof ConfigurationSection s ? s : null; }

    public List<String> getStringList(String p) {
        List<String> list = new ArrayList<>();
        // Every non-null element becomes text through toString in this stub, whereas Bukkit keeps
        // only strings, numbers, booleans and characters.
        if (get(p) instanceof List<?> l) for (Object o : l) if (o != null) list.add(o.toString());
        return list;
    }

    public void set(String p, Object value) {
        int i = p.indexOf('.');
        String k = i < 0 ? p : p.substring(0, i);
        if (i >= 0 && !(map.get(k) instanceof MemorySection)) {
            if (value == null) return;
            map.put(k, new MemorySection(this, k));
        }
        if (i >= 0) ((MemorySection) map.get(k)).set(p.substring(i + 1), value);
        else if (value == null) map.remove(k);
        else if (!(value instanceof Map<?, ?> m)) map.put(k, value);
        else {
            // A Map value becomes a nested section here, so it reads back through
            // getConfigurationSection; Bukkit's set stores a Map as a plain value.
            MemorySection s = new MemorySection(this, k);
            map.put(k, s);
            s.fill(m);
        }
    }

    public ConfigurationSection createSection(String p) {
        set(p, Map.of());
        return (ConfigurationSection) get(p, null);
    }

    protected void fill(Map<?, ?> m) { m.forEach((k, v) -> set(String.valueOf(k), v)); }

    protected Map<String, Object> values() {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> out.put(k, v instanceof MemorySection s ? s.values() : v));
        return out;
    }
}
