// Stand-in for Bukkit 1.12's Event: anything the plugin manager hands to listeners.
package org.bukkit.event;

public abstract class Event {
}
