/* Stand-in for Bukkit's configuration: a YAML map read by dotted paths. */
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) { this.map = map; }

    Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> section ? section.get(key) : null;
        return value;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map section ? new ConfigurationSection(section) : null;
    }

    /**
     * This ignores deep, while Bukkit with true also lists nested paths.
     */
    public Set<String> getKeys(boolean deep) { return map.keySet(); }
    public String getString(String path) { return (String) get(path); }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
    public ConfigurationSection options() { return this; }
    public void copyDefaults() {} // a getter in Bukkit: no-op
}
