// Stand-in for the Bukkit API: the plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public class PluginDescriptionFile {

    private final YamlConfiguration yaml;

    public PluginDescriptionFile(InputStream in) {
        // A missing name, version or main gives null; Bukkit throws InvalidDescriptionException.
        yaml = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    public String getName() {
        return yaml.getString("name");
    }

    public String getVersion() {
        return yaml.getString("version");
    }

    public String getMain() {
        return yaml.getString("main");
    }

    public Set<String> getCommands() {
        return yaml.getConfigurationSection("commands").getKeys(false);
    }
}
