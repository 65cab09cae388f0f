/*
 * Does the same sign buy and sell dispatch as the off-hand variant, but for events without a hand,
 * so every interact event on a sign is handled. The listener must be set before events arrive.
 */
package me.obdafen.spawnershop.listener.abstraction;

import me.obdafen.spawnershop.listener.SignListener;

import org.bukkit.block.Sign;
import org.bukkit.event.player.PlayerInteractEvent;

public class WithoutOffHand implements InteractEvent {
	private SignListener signListener;

	@Override
	public void playerInteract(PlayerInteractEvent event) {
		if ( !( event.getClickedBlock().getState() instanceof Sign ) ) {
			return;
		}
		Sign sign = ( Sign ) event.getClickedBlock().getState();
		if ( sign.getLine( 0 ).equals( signListener.getBuySignMessage() ) && event.getPlayer().hasPermission( "spawnershop.sign.buy" ) ) { // someone wants to buy
			String price = sign.getLine( 3 ).replace( signListener.getMoneyPrefix(), "" );
			int priceValue = Integer.parseInt( price );
			int amount = Integer.parseInt( sign.getLine( 1 ) );
			// A price of zero passes, but the amount must be at least 1.
			if ( priceValue < 0 || amount < 1 ) {
				return;
			}
			signListener.purchaseSpawner( sign.getLine( 2 ), event.getPlayer(), priceValue, amount );
		} else if (sign.getLine(0).equals(signListener.getSellSignMessage()) && event.getPlayer().hasPermission("spawnershop.sign.sell")) {// someone wants to sell
			String price = sign.getLine(3).replace(signListener.getMoneyPrefix(), "");
			int priceValue = Integer.parseInt( price );
			int amount = Integer.parseInt( sign.getLine( 1 ) );
			if ( priceValue < 0 || amount < 1 ) {
				return;
			}
			signListener.sellSpawner( sign.getLine( 2 ), event.getPlayer(), priceValue, amount );
		}
	}

	@Override
	public void setSignListener(final SignListener listener) {
		this.signListener = listener;
	}

}
