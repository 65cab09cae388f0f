// Stand-in for Bukkit 1.12's PlayerInteractEvent: a right-click on a block with one hand.
package org.bukkit.event.player;

import lombok.Getter;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

/**
 * No action, item or cancelling, unlike Bukkit's.
 */
@Getter
public class PlayerInteractEvent extends PlayerEvent {

    private final Block clickedBlock;
    private final EquipmentSlot hand;

    public PlayerInteractEvent(Player who, Block clickedBlock, EquipmentSlot hand) {
        super(who);
        this.clickedBlock = clickedBlock;
        this.hand = hand;
    }
}
