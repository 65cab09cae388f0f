package me.obdafen.spawnershop.utils.itemnbtapi;

import lombok.SneakyThrows;

import org.bukkit.inventory.ItemStack;

/**
 * The NBT of a copy of an item: changes go to the server's copy of it, and getItem() returns a
 * new Bukkit item that carries them.
 */
public class NBTItem extends NBTCompound {

    private final Object nmsItem;

    public NBTItem(ItemStack itemStack) {
        // asNMSCopy is static, so it takes no target, and the given item stays unchanged.
        this(invoke(craftItemStack(), null, "asNMSCopy", itemStack));
    }

    private NBTItem(Object nmsItem) {
        super(tagOf(nmsItem));
        this.nmsItem = nmsItem;
    }

    public ItemStack getItem() {
        // The tag is set back first, since a new tag from tagOf is not yet on the item.
        invoke(nmsItem.getClass(), nmsItem, "setTag", compound);
        // A new Bukkit item each call, carrying the tag as it is now.
        return (ItemStack) invoke(craftItemStack(), null, "asBukkitCopy", nmsItem);
    }

    /**
     * An item with no NBT yet gets a new, empty tag.
     */
    private static Object tagOf(Object nmsItem) {
        Object tag = invoke(nmsItem.getClass(), nmsItem, "getTag");
        return tag != null ? tag : newTag();
    }

    @SneakyThrows
    private static Class<?> craftItemStack() {
        return Class.forName(CRAFTBUKKIT + "inventory.CraftItemStack");
    }
}
