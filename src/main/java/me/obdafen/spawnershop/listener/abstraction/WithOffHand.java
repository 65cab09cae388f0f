package me.obdafen.spawnershop.listener.abstraction;

import me.obdafen.spawnershop.listener.SignListener;

import org.bukkit.block.Sign;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class WithOffHand implements InteractEvent {

    private SignListener signListener;

    @Override
    public void playerInteract(PlayerInteractEvent event) {
        System.out.println( event.getHand() );
        // Bukkit can fire the event once for each hand; skipping the off-hand copy keeps one click
        // to one trade.
        if ( event.getHand() == EquipmentSlot.OFF_HAND ) {
            return;
        }
        if ( !( event.getClickedBlock().getState() instanceof Sign ) ) {
            return;
        }
        Sign sign = (Sign) event.getClickedBlock().getState();
        if ( sign.getLine( 0 ).equals( signListener.getBuySignMessage() ) && event.getPlayer().hasPermission( "spawnershop.sign.buy" ) ) { // someone wants to buy
            String price = sign.getLine( 3 ).replace( signListener.getMoneyPrefix(), "" );
            int priceValue = Integer.parseInt( price );
            int amount = Integer.parseInt( sign.getLine( 1 ) );
            if ( priceValue < 0 || amount < 1 ) {
                return;
            }
            signListener.purchaseSpawner( sign.getLine( 2 ), event.getPlayer(), priceValue, amount );
        } else if ( sign.getLine( 0 ).equals( signListener.getSellSignMessage() ) && event.getPlayer().hasPermission( "spawnershop.sign.sell" ) ) { // someone wants to sell
            String price = sign.getLine( 3 ).replace( signListener.getMoneyPrefix(), "" );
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
