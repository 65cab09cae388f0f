// Stand-in for Bukkit 1.12's JavaPlugin: the data folder plugins/<name>/, config.yml from there or else from the jar, and the plugin.yml commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    @Getter
    private PluginDescriptionFile description;
    @Getter
    private File dataFolder;
    private URLClassLoader jar;
    private final Map<String, Command> commands = new HashMap<>();
    private YamlConfiguration config;
    @Getter
    @Setter
    private boolean enabled;

    /** Called by the server once it has built the plug-in. */
    public void init(PluginDescriptionFile description, File dataFolder, URLClassLoader jar) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.jar = jar;
        description.getCommands().forEach(name -> commands.put(name, new Command()));
    }

    public void onEnable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    @SneakyThrows
    public YamlConfiguration getConfig() {
        if (config == null) {
            File file = new File(dataFolder, "config.yml");
            // Uses the jar's config.yml only when the file is missing, whereas Bukkit loads the
            // file and takes the jar's copy as defaults.
            if (file.exists()) config = YamlConfiguration.loadConfiguration(file);
            else try (InputStream in = jar.findResource("config.yml").openStream()) {
                config = YamlConfiguration.load(in);
            }
        }
        return config;
    }

    @SneakyThrows
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = jar.findResource("config.yml").openStream()) {
            Files.copy(in, file.toPath());
        }
    }
}
