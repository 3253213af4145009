// Stand-in for Bukkit's PluginDescriptionFile: plugin.yml as it was read.
package org.bukkit.plugin;

import org.bukkit.configuration.ConfigurationSection;

public class PluginDescriptionFile extends ConfigurationSection {
    public PluginDescriptionFile(Object yaml) {
        super(text(yaml));
    }

    public String getVersion() {
        return getString("version");
    }
}
