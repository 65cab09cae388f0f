// Stand-in for Bukkit 1.12's PluginDescriptionFile: a plug-in's name and commands, from its plugin.yml.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import lombok.Getter;

@Getter
public class PluginDescriptionFile {

    private final String name;
    private final Set<String> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(Map<String, Object> pluginYml) {
        // A missing name stays null; Bukkit rejects it.
        name = (String) pluginYml.get("name");
        Map<String, Object> commandsYml = (Map<String, Object>) pluginYml.get("commands");
        commands = commandsYml == null ? Collections.emptySet() : commandsYml.keySet();
    }
}
