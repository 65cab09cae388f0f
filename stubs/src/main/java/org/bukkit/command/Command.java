// Stand-in for Bukkit 1.12's Command and PluginCommand: a plug-in's command and its executor.
package org.bukkit.command;

import lombok.Setter;

public class Command {

    @Setter
    private CommandExecutor executor;

    public boolean execute(CommandSender sender, String label, String[] args) {
        // A command with no executor returns false here; Bukkit hands it to the owning plug-in.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
