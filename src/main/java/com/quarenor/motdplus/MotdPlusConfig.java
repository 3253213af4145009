/*
 * Keeps one YAML configuration in memory, loaded once by the constructor. getConfig hands out that
 * same object to be changed, and saveConfig writes it back to the same file, logging a failed
 * write rather than throwing.
 */
package com.quarenor.motdplus;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One yml file in the plug-in's data folder, copied from the jar's default on the first start.
 */
public class MotdPlusConfig {

    JavaPlugin plugin;
    File file;
    YamlConfiguration config;

    public MotdPlusConfig(JavaPlugin plugin, String name) {
        this.plugin = plugin;
        file = new File(plugin.getDataFolder(), name + ".yml");
        // Only a missing file is copied, so edits made on disk survive restarts.
        if (!file.exists()) plugin.saveResource(name + ".yml", false);
        config = YamlConfiguration.loadConfiguration(file);
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException ex) {
            plugin.getLogger().log(Level.SEVERE, "[MotdPlus] Could not save " + file, ex);
        }
    }
}
