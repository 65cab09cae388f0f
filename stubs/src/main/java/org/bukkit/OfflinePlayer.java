// Stand-in for Bukkit 1.12's OfflinePlayer.
package org.bukkit;

public interface OfflinePlayer {

    String getName();
}
