// Stand-in for Bukkit 1.12's Entity.
package org.bukkit.entity;

public interface Entity {
}
