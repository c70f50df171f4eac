/* Stand-in for Bukkit's JavaPlugin: a data folder and its config.yml, else the jar's. */
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    File file;
    ConfigurationSection config;

    public abstract void onEnable();
    public void setDataFolder(File dataFolder) { file = new File(dataFolder, "config.yml"); }
    public Bukkit getServer() { return Bukkit.getServer(); }
    public Command getCommand(String name) { return getServer().getCommand(name); }

    public ConfigurationSection getConfig() {
        // Bukkit merges the jar's config.yml in as defaults, while here a data-folder file, once
        // present, replaces it wholly.
        if (config == null) try (InputStream in = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml")) {
            config = new ConfigurationSection(new Yaml().load(in));
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return config;
    }

    public void saveDefaultConfig() {
        if (!file.exists()) try {
            file.getParentFile().mkdirs();
            Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
