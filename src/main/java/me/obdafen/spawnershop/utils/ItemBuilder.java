package me.obdafen.spawnershop.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import me.obdafen.spawnershop.utils.itemnbtapi.NBTItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item step by step on a copy of the item it starts from; setNBT applies the NBT last
 * and returns the finished item.
 */
public class ItemBuilder {

    private final ItemStack itemStack;

    public ItemBuilder(Material material) {
        this.itemStack = new ItemStack(material);
    }

    public ItemBuilder(ItemStack itemStack) {
        // Cloned so that building never changes the caller's item.
        this.itemStack = itemStack.clone();
    }

    public ItemBuilder setMaterial(Material material) {
        itemStack.setType(material);
        return this;
    }

    public ItemBuilder setData(short data) {
        itemStack.setDurability(data);
        return this;
    }

    public ItemBuilder setDisplayName(String displayName) {
        return editMeta(meta -> meta.setDisplayName(displayName));
    }

    /**
     * Adds the lines after any lore the item already has.
     */
    public ItemBuilder addLore(String... lines) {
        return editMeta(meta -> {
            // Bukkit gives null for an item without lore, so the list starts empty then.
            List<String> lore = meta.getLore() == null ? new ArrayList<>() : meta.getLore();
            lore.addAll(Arrays.asList(lines));
            meta.setLore(lore);
        });
    }

    /**
     * This ends the chain. The result is a new item, so later calls on this builder do not reach
     * it.
     */
    public ItemStack setNBT(Consumer<NBTItem> nbt) {
        NBTItem nbtItem = new NBTItem(itemStack);
        nbt.accept(nbtItem);
        return nbtItem.getItem();
    }

    private ItemBuilder editMeta(Consumer<ItemMeta> edit) {
        ItemMeta meta = itemStack.getItemMeta();
        edit.accept(meta);
        // Written back because getItemMeta hands out a copy, so edits to it alone are lost.
        itemStack.setItemMeta(meta);
        return this;
    }
}
