// Stand-in for Bukkit 1.12's Animals, which are creatures too.
package org.bukkit.entity;

public interface Animals extends Creature {
}
