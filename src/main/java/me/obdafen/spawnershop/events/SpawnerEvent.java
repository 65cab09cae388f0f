/*
 * Common base for cancellable spawner purchase and sale events, carrying the player, whether the
 * trade came from a sign or elsewhere, the amount and the mob type. The shop code fires a subclass
 * and drops the trade when isCancelled is true afterwards, and each subclass supplies its own
 * HandlerList.
 */
package me.obdafen.spawnershop.events;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public abstract class SpawnerEvent extends PlayerEvent implements Cancellable {

    private How how;
    private int amount;
    private EntityType entityType;
    private boolean cancelled;

    public SpawnerEvent(Player who, How how, int amount, EntityType entityType) {
        super(who);
        this.how = how;
        this.amount = amount;
        this.entityType = entityType;
    }

    public abstract HandlerList getHandlers();

    public enum How {
        SIGN, OTHER
    }

    public How getHow() {
        return how;
    }

    public int getAmount() {
        return amount;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
