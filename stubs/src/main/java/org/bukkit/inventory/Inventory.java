// Stand-in for Bukkit 1.12's Inventory: slots that stack similar items up to 64.
package org.bukkit.inventory;

import java.util.HashMap;

import lombok.Getter;

public class Inventory {

    @Getter
    private final InventoryHolder holder;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size) {
        this.holder = holder;
        this.contents = new ItemStack[size];
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    /** Returns what did not fit, by the index of the item it came from. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            // Fills slots in index order, whereas Bukkit tops up partial similar stacks before it
            // uses empty slots.
            for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = items[i].clone();
                    contents[slot].setAmount(0);
                }
                if (contents[slot].isSimilar(items[i])) {
                    // Capped at 64 for every item, unlike Bukkit's maximum stack size for each
                    // material.
                    int moved = Math.min(amount, 64 - contents[slot].getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        for (ItemStack here : contents) if (item.isSimilar(here)) amount -= here.getAmount();
        return amount <= 0;
    }

    /**
     * Returns nothing here, whereas Bukkit returns the leftovers.
     */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int amount = item.getAmount();
            for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                if (!item.isSimilar(contents[slot])) continue;
                int taken = Math.min(amount, contents[slot].getAmount());
                contents[slot].setAmount(contents[slot].getAmount() - taken);
                amount -= taken;
                if (contents[slot].getAmount() == 0) contents[slot] = null;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int slot = 0; slot < contents.length; slot++) if (contents[slot] != null) text.append("\n  ").append(slot).append(": ").append(contents[slot]);
        return text.toString();
    }
}
