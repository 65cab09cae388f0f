// Stand-in for Bukkit 1.12's InventoryClickEvent: a click on a slot of the inventory a player has open.
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@Getter
@RequiredArgsConstructor
public class InventoryClickEvent extends Event implements Cancellable {

    private final Player whoClicked;
    private final Inventory inventory;
    private final int slot;
    @Setter
    private boolean cancelled;

    public ItemStack getCurrentItem() {
        return inventory.getItem(slot);
    }
}
