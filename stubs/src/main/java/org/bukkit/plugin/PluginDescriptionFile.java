// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public final class PluginDescriptionFile {
    private Map<?, ?> map;

    /**
     * Nothing is validated; Bukkit throws InvalidDescriptionException when name, main or version
     * is absent.
     */
    public PluginDescriptionFile(InputStream in) { map = new org.yaml.snakeyaml.Yaml().load(in); }

    private List<String> list(String key) {
        return map.get(key) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of();
    }

    public String getName() { return String.valueOf(map.get("name")); }
    public String getMain() { return String.valueOf(map.get("main")); }
    public String getVersion() { return String.valueOf(map.get("version")); }
    public List<String> getDepend() { return list("depend"); }
    public List<String> getSoftDepend() { return list("softdepend"); }
}
