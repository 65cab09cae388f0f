// Stand-in for Bukkit 1.12's EquipmentSlot: the hands, main first.
package org.bukkit.inventory;

public enum EquipmentSlot {
    /**
     * Armour slots are left out.
     */
    HAND, OFF_HAND
}
