package me.obdafen.spawnershop.events;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Called before a player sells spawners on a sign. Cancelling it stops the sale before the
 * inventory is checked and before any money is paid.
 */
public class SpawnerSellEvent extends SpawnerEvent {

    /**
     * A list for this class alone, as Bukkit keeps listeners per event class.
     */
    private static final HandlerList handlers = new HandlerList();

    public SpawnerSellEvent(Player who, How how, int amount, EntityType entityType) {
        super(who, how, amount, entityType);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit looks this static method up when a listener registers for the event.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
