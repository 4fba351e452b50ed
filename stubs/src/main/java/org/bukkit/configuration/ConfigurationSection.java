// Stand-in for Bukkit's ConfigurationSection: YAML read by dotted paths, with defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected Map<?, ?> map = new LinkedHashMap<>();
    protected ConfigurationSection defaults;

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object value : (List<?>) get(path)) {
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        if (!(get(path) instanceof Map)) {
            return null;
        }
        // The new section gets no defaults, so paths read through it never fall back to the
        // parent's, unlike Bukkit, where sections share the root's defaults.
        ConfigurationSection section = new ConfigurationSection();
        section.map = (Map<?, ?>) get(path);
        return section;
    }

    // Only direct children: deep is unused here.
    @SuppressWarnings("unchecked")
    public Set<String> getKeys(boolean deep) {
        return (Set<String>) map.keySet();
    }
}
