// Stand-in for a CraftBukkit 1.12 server: loads the Vault stand-in and plugins/*.jar, then plays the console lines that the README lists.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import lombok.Getter;
import lombok.SneakyThrows;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@Getter
public class CraftServer implements Server {

    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final File pluginsFolder;

    public CraftServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("plugins"));
        server.enableVault();
        File[] jars = server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) server.load(jar);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            try {
                if (!line.trim().isEmpty()) server.dispatch(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void enableVault() {
        enable(new Vault(), Collections.singletonMap("name", "Vault"), null);
    }

    /** Loads a plug-in from a jar or a folder of classes, by its plugin.yml, and enables it. */
    @SneakyThrows
    public JavaPlugin load(File file) {
        // Takes a folder of classes as well as a jar, where Bukkit's plug-in loader accepts jar
        // files only.
        URLClassLoader jar = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> pluginYml;
        try (InputStream in = jar.findResource("plugin.yml").openStream()) {
            pluginYml = new Yaml().load(in);
        }
        // Only main is read; Bukkit's loader also checks plugin.yml's depend list.
        JavaPlugin plugin = (JavaPlugin) jar.loadClass((String) pluginYml.get("main")).getDeclaredConstructor().newInstance();
        enable(plugin, pluginYml, jar);
        return plugin;
    }

    private void enable(JavaPlugin plugin, Map<String, Object> pluginYml, URLClassLoader jar) {
        PluginDescriptionFile description = new PluginDescriptionFile(pluginYml);
        plugin.init(description, new File(pluginsFolder, description.getName()), jar);
        // Only each command's own name is mapped; Bukkit also registers its aliases and the name
        // prefixed with the plug-in's.
        description.getCommands().forEach(name -> commands.put(name, plugin.getCommand(name)));
        pluginManager.enablePlugin(plugin);
        System.out.println("[server] " + description.getName() + (plugin.isEnabled() ? " enabled" : " disabled"));
    }

    /** Plays one console line. */
    public void dispatch(String line) {
        String[] words = line.split(" ");
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1], new HashSet<>(Arrays.asList(words).subList(3, words.length)), world));
            economy().depositPlayer(players.get(words[1]), Double.parseDouble(words[2]));
            return;
        }
        Player player = players.get(words[0]);
        if (words[1].startsWith("/")) {
            // Runs the executor even for a disabled plug-in and checks no command permission,
            // unlike Bukkit's plug-in commands.
            Command command = commands.get(words[1].substring(1));
            // An executor returning false is reported on the console as unknown, where Bukkit
            // sends the sender the command's usage text.
            if (command == null || !command.execute(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length))) System.out.println("[server] unknown command " + words[1]);
            return;
        }
        switch (words[1]) {
            case "click":
                pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2])));
                break;
            case "sign":
                String[] written = line.split(" ", 6)[5].split("\\|", -1);
                String[] lines = new String[4];
                for (int i = 0; i < lines.length; i++) lines[i] = i < written.length ? written[i] : "";
                SignChangeEvent event = new SignChangeEvent(player, lines);
                pluginManager.callEvent(event);
                block(words).setState(new Sign(event.getLines()));
                System.out.println("[sign] " + String.join(" | ", event.getLines()));
                break;
            case "use":
                for (EquipmentSlot hand : EquipmentSlot.values()) pluginManager.callEvent(new PlayerInteractEvent(player, block(words), hand));
                break;
            case "inv":
                System.out.println("[" + words[0] + "] inventory:" + player.getInventory() + "\n  balance: " + economy().getBalance(player));
                break;
            default:
                System.out.println("[server] unknown line " + line);
        }
    }

    private Economy economy() {
        return servicesManager.getRegistration(Economy.class).getProvider();
    }

    private Block block(String[] words) {
        return world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }
}
