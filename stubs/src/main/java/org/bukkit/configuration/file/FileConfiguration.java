// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.configuration.*;
import org.yaml.snakeyaml.*;

public abstract class FileConfiguration extends MemorySection implements Configuration {
    private YamlConfigurationOptions options = new YamlConfigurationOptions();
    private Configuration defaults;

    public Configuration getDefaults() { return defaults; }
    public void setDefaults(Configuration defaults) { this.defaults = defaults; }
    public YamlConfigurationOptions options() { return options; }

    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new YamlConfiguration();
        defaults.set(path, value);
    }

    public void save(File file) throws IOException {
        Configuration d = defaults;
        if (options.copyDefaults() && d != null) for (String k : d.getKeys(true)) if (!isSet(k) && !d.isConfigurationSection(k)) set(k, d.get(k));
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String h = options.header() == null ? "" : "# " + options.header().replace("\n", "\n# ") + "\n\n";
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), h + (map.isEmpty() ? "" : new Yaml(o).dump(values())));
    }

    public void load(File file) throws IOException { load(Files.newBufferedReader(file.toPath())); }

    void load(Reader reader) throws IOException {
        map.clear();
        // Malformed YAML surfaces here as an IOException, while Bukkit throws
        // InvalidConfigurationException.
        try (reader) { if (new Yaml().load(reader) instanceof Map<?, ?> m) fill(m); } catch (RuntimeException e) { throw new IOException(e); }
    }
}
