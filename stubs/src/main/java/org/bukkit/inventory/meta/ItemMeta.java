// Stand-in for Bukkit 1.12's ItemMeta: an item's name and lore, and the rest of its NBT, which CraftItemStack carries to and from the server's items.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

@Data
public class ItemMeta {

    private String displayName;
    private List<String> lore;
    /**
     * Bukkit's ItemMeta exposes no raw NBT tag.
     */
    private NBTTagCompound tag;

    public <T extends ItemMeta> T copyInto(T copy) {
        copy.setDisplayName(displayName);
        copy.setLore(lore == null ? null : new ArrayList<>(lore));
        copy.setTag(tag == null ? null : tag.copy());
        return copy;
    }
}
