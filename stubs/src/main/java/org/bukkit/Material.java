// Stand-in for Bukkit 1.12's Material: the item types the plug-in makes.
package org.bukkit;

public enum Material {
    MOB_SPAWNER, MONSTER_EGG
}
