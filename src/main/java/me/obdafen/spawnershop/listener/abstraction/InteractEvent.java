/*
 * Contract for sign-click handlers: inject a SignListener first, then pass each interact event.
 */
package me.obdafen.spawnershop.listener.abstraction;

import me.obdafen.spawnershop.listener.SignListener;

import org.bukkit.event.player.PlayerInteractEvent;

public interface InteractEvent {

	void playerInteract(PlayerInteractEvent event);
	
	void setSignListener(SignListener listener);

}
