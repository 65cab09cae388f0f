// Stand-in for Bukkit 1.12's HandlerList: the stand-in's plugin manager finds handlers without it.
package org.bukkit.event;

public class HandlerList {
}
