// Stand-in for Bukkit 1.12's ItemStack: type, amount, data and meta; a MONSTER_EGG's meta spawns the type its data names.
package org.bukkit.inventory;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;

@Getter
@Setter
public class ItemStack implements Cloneable {

    private Material type;
    private int amount = 1;
    private short durability;
    @Getter(lombok.AccessLevel.NONE)
    @Setter(lombok.AccessLevel.NONE)
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public ItemMeta getItemMeta() {
        // Takes the spawned type from the durability here, whereas Bukkit 1.12 reads it from the
        // item's NBT.
        return meta.copyInto(type == Material.MONSTER_EGG ? new SpawnEggMeta(EntityType.fromId(durability)) : new ItemMeta());
    }

    public void setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta.copyInto(new ItemMeta());
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability && meta.equals(other.meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.durability = durability;
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        return type + ":" + durability + " x" + amount + " " + meta;
    }
}
