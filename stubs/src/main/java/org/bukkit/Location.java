// Stand-in for Bukkit 1.12's Location: where a player stands, which the stand-in does not track.
package org.bukkit;

public class Location {
}
