// Stand-in for Bukkit 1.12's Creature.
package org.bukkit.entity;

public interface Creature extends Entity {
}
