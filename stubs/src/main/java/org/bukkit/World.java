// Stand-in for Bukkit 1.12's World: blocks by their coordinates, and dropped items printed.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {

    private final Map<String, Block> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block());
    }

    /**
     * This only prints; Bukkit spawns the item in the world.
     */
    public void dropItem(Location location, ItemStack item) {
        System.out.println("[world] dropped " + item);
    }
}
