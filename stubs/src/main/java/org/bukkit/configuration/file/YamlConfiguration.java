// Stand-in for Bukkit's YamlConfiguration, on snakeyaml.
package org.bukkit.configuration.file;

import java.io.FileReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        // Malformed YAML throws here, unlike Bukkit, which logs the error and returns an empty
        // configuration.
        Map<?, ?> loaded = new Yaml().load(reader);
        if (loaded != null) {
            config.map = loaded;
        }
        return config;
    }

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    // Nothing here saves a plug-in's config, so copying defaults into it changes nothing.
    public YamlConfiguration options() {
        return this;
    }

    public YamlConfiguration copyDefaults(boolean value) {
        return this;
    }
}
