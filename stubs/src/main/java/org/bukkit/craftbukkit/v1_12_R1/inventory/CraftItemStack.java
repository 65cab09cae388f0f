// Stand-in for CraftBukkit 1.12's CraftItemStack: copies items to and from the server's own, with their NBT.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftItemStack {

    /**
     * A null item throws here; CraftBukkit returns an empty server stack.
     */
    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack item) {
        net.minecraft.server.v1_12_R1.ItemStack copy = new net.minecraft.server.v1_12_R1.ItemStack(item.clone());
        copy.setTag(item.getItemMeta().getTag());
        return copy;
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
        ItemStack copy = original.getItem().clone();
        ItemMeta meta = copy.getItemMeta();
        meta.setTag(original.getTag());
        copy.setItemMeta(meta);
        return copy;
    }
}
