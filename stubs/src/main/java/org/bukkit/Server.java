// Stand-in for Bukkit 1.12's Server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {

    PluginManager getPluginManager();

    ServicesManager getServicesManager();
}
