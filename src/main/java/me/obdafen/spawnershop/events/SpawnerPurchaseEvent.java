package me.obdafen.spawnershop.events;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Called before a player pays for spawners, from a sign or from the menu. Cancelling it stops the
 * purchase before any money is withdrawn.
 */
public class SpawnerPurchaseEvent extends SpawnerEvent {

    /**
     * A list for this class alone, as Bukkit keeps listeners per event class.
     */
    private static final HandlerList handlers = new HandlerList();

    public SpawnerPurchaseEvent(Player who, How how, int amount, EntityType entityType) {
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
