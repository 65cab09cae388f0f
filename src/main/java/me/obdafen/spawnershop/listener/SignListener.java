/*
 * Handles shop signs. When a permitted player writes a sign whose first line is the configured buy
 * or sell create string, the sign is rewritten into a shop sign. Right clicks are delegated to a
 * version-specific InteractEvent that is given this listener, and purchaseSpawner and sellSpawner
 * carry out a trade. All texts are read from config.yml once, at construction, and the menu
 * command also uses them through the getters. Mob names go from typed text to a display name when
 * a sign is made, and back to an EntityType when it is used.
 */
package me.obdafen.spawnershop.listener;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import lombok.NonNull;

import me.obdafen.spawnershop.SpawnerShop;
import me.obdafen.spawnershop.events.SpawnerEvent;
import me.obdafen.spawnershop.events.SpawnerPurchaseEvent;
import me.obdafen.spawnershop.events.SpawnerSellEvent;
import me.obdafen.spawnershop.listener.abstraction.InteractEvent;
import me.obdafen.spawnershop.listener.abstraction.WithOffHand;
import me.obdafen.spawnershop.listener.abstraction.WithoutOffHand;

import net.milkbowl.vault.economy.EconomyResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SignListener implements Listener {

    private final AtomicReference<Object> interactEvent = new AtomicReference<>();

    @NonNull
    private SpawnerShop spawnerShop;
    private String sellSignString;
    private String buySignString;
    private String sellSignMessage;
    private String buySignMessage;
    private String moneyPrefix;
    private String buyMessage;
    private String notEnoughMoneyMessage;
    private String notEnoughMessage;
    private String sellSuccessMessage;

    public SignListener(SpawnerShop spawnerShop) {
        this.spawnerShop = spawnerShop;
        // Turns & codes into color codes; MoneyPrefix alone is kept as written.
        Function<String, String> color = str -> ChatColor.translateAlternateColorCodes('&', str);
        this.sellSignString = color.apply(spawnerShop.getConfig().getString("SellSignCreateString"));
        this.buySignString = color.apply(spawnerShop.getConfig().getString("BuySignCreateString"));
        this.sellSignMessage = color.apply(spawnerShop.getConfig().getString("SellSignMessage"));
        this.buySignMessage = color.apply(spawnerShop.getConfig().getString("BuySignMessage"));
        this.moneyPrefix = spawnerShop.getConfig().getString("MoneyPrefix");
        this.buyMessage = color.apply(spawnerShop.getConfig().getString("BuyMessage"));
        this.notEnoughMoneyMessage = color.apply(spawnerShop.getConfig().getString("NotEnoughMoney"));
        this.notEnoughMessage = color.apply(spawnerShop.getConfig().getString("NotEnoughItems"));
        this.sellSuccessMessage = color.apply(spawnerShop.getConfig().getString("SellSuccess"));
    }

    private InteractEvent retrieveInteractEvent() {
        InteractEvent event = null;
        // Servers whose package version starts with v1_9 through v1_12 get the off-hand variant.
        // Any other version falls back to WithoutOffHand, so this never returns null.
        if (SpawnerShop.BUKKIT_VERSION.startsWith("v1_9") || SpawnerShop.BUKKIT_VERSION.startsWith("v1_10") || SpawnerShop.BUKKIT_VERSION.startsWith("v1_11") || SpawnerShop.BUKKIT_VERSION.startsWith("v1_12")) {
            event = new WithOffHand();
        }
        if (event == null) {
            event = new WithoutOffHand();
        }
        event.setSignListener(this);
        return event;
    }

    @EventHandler
    public void onSignChangeEvent(SignChangeEvent event) {
        String[] lines = event.getLines();
        // Only the two configured create strings trigger a rewrite, and each needs its own
        // permission. Other signs, or players without the permission, keep the text as typed.
        if (lines.length == 4) {
            if (lines[0].equals(sellSignString) && event.getPlayer().hasPermission("spawnershop.sign.create.sell")) {
                String[] newLines = createSellSign(lines);
                for (int i = 0; i < newLines.length; i++) {
                    event.setLine(i, newLines[i]);
                }
            } else if (lines[0].equals(buySignString) && event.getPlayer().hasPermission("spawnershop.sign.create.buy")) {
                String[] newLines = createBuySign(lines);
                for (int i = 0; i < newLines.length; i++) {
                    event.setLine(i, newLines[i]);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent playerInteractEvent) {
        getInteractEvent().playerInteract(playerInteractEvent);
    }

    /**
     * Keeps the second line as typed, puts the sell header on the first, shows the resolved mob
     * name in green on the third and prefixes the fourth with MoneyPrefix. For example, a mob of
     * Cave and a price of 500 become Cave Spider and MoneyPrefix followed by 500. An unknown mob
     * fills all four lines with INVALID SIGN.
     */
    private String[] createSellSign(String[] lines) {
        String[] strings = new String[4];
        String mobName = retrieveMobName(lines[2]);
        if (mobName != null) {
            strings[0] = sellSignMessage;
            strings[1] = lines[1];
            strings[2] = ChatColor.GREEN + mobName;
            strings[3] = moneyPrefix + lines[3];
        } else {
            strings[0] = "INVALID SIGN";
            strings[1] = "INVALID SIGN";
            strings[2] = "INVALID SIGN";
            strings[3] = "INVALID SIGN";
        }
        return strings;
    }

    /**
     * Same layout as createSellSign, headed by the buy message.
     */
    private String[] createBuySign(String[] lines) {
        String[] strings = new String[4];
        String mobName = retrieveMobName(lines[2]);
        if (mobName != null) {
            strings[0] = buySignMessage;
            strings[1] = lines[1];
            strings[2] = ChatColor.GREEN + mobName;
            strings[3] = moneyPrefix + lines[3];
        } else {
            strings[0] = "INVALID SIGN";
            strings[1] = "INVALID SIGN";
            strings[2] = "INVALID SIGN";
            strings[3] = "INVALID SIGN";
        }
        return strings;
    }

    public void purchaseSpawner(String name, Player player, int price, int amount) {
        // Throws IllegalArgumentException for a non-positive amount, a negative price or a name
        // that resolves to no EntityType, before any event fires or money moves.
        Validate.isTrue(amount > 0);
        Validate.isTrue(price >= 0);
        EntityType entityType = retrieveMobType(name);
        Validate.notNull(entityType);
        if (!spawnerShop.isEnabled(entityType)) {
            player.sendMessage(ChatColor.RED + "That mob has been DISABLED in the config!");
            return;
        }
        // Uses How.SIGN with the sign's amount, and a cancelling listener stops the trade before
        // the withdrawal.
        SpawnerPurchaseEvent event = new SpawnerPurchaseEvent(player, SpawnerEvent.How.SIGN, amount, entityType);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        // The price is charged once for the whole batch. For example, amount 4 and price 2000
        // withdraw 2000 and give four spawners, and any that don't fit are dropped at the player's
        // feet.
        EconomyResponse economyResponse = spawnerShop.getEcon().withdrawPlayer(player, price);
        if (economyResponse.transactionSuccess()) {
            player.sendMessage(StringUtils.replace(StringUtils.replace(StringUtils.replace(buyMessage, "%type%", name), "%amount%", String.valueOf(amount)), "%money%", moneyPrefix + price));
            player.getInventory().addItem(generateSpawners(amount, entityType)).forEach((integer, itemStack) -> {
                player.getWorld().dropItem(player.getLocation(), itemStack);
            });
        } else {
            player.sendMessage(StringUtils.replace(notEnoughMoneyMessage, "%type%", name));
        }
    }

    public void sellSpawner(String name, Player player, int price, int amount) {
        Validate.isTrue(amount > 0);
        Validate.isTrue(price >= 0);
        EntityType entityType = retrieveMobType(name);
        Validate.notNull(entityType);
        SpawnerSellEvent event = new SpawnerSellEvent(player, SpawnerEvent.How.SIGN, amount, entityType);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        // containsAtLeast checks the combined quantity of this type's spawner item against the
        // amount.
        if (!player.getInventory().containsAtLeast(spawnerShop.getEntityTypes().getSpawnerType(entityType), amount)) {
            player.sendMessage(StringUtils.replace(notEnoughMessage, "%type%", name));
        } else {
            // Money is deposited first, and the spawners are removed only when that succeeds, so a
            // failed deposit leaves the inventory as it was.
            EconomyResponse economyResponse = spawnerShop.getEcon().depositPlayer(player, price);
            if (economyResponse.transactionSuccess()) {
                player.getInventory().removeItem(generateSpawners(amount, entityType));
                player.sendMessage(StringUtils.replace(StringUtils.replace(StringUtils.replace(sellSuccessMessage, "%type%", name), "%amount%", String.valueOf(amount)), "%money%", moneyPrefix + price));
            } else {
                player.sendMessage("Something wen't wrong....");
            }
        }
    }

    /**
     * Fills the array with the same ItemStack reference amount times. addItem and removeItem
     * handle each entry in turn, so the array stands for amount copies of the template.
     */
    private ItemStack[] generateSpawners(int amount, EntityType entityType) {
        ItemStack[] itemStacks = new ItemStack[amount];
        ItemStack itemStack = spawnerShop.getEntityTypes().getSpawnerType(entityType);
        for (int i = 0; i < itemStacks.length; i++) {
            itemStacks[i] = itemStack;
        }

        return itemStacks;
    }

    /**
     * Resolves typed sign text to a display name in four passes, and the first hit in
     * EntityType.values() order wins: exact enum name, exact display name, enum-name prefix, then
     * display-name prefix. For example, CAVE_SPIDER matches in pass one and Cave Spider in pass
     * two. Cave matches only in pass four, since no uppercase enum name starts with it, and all
     * three return Cave Spider.
     */
    private String retrieveMobName(String mobName) {
        EntityType[] entityTypes = EntityType.values();
        for (EntityType entityType : entityTypes) {
            if (entityType.name().equals(mobName)) {
                return WordUtils.capitalizeFully(entityType.name().replace("_", " "));
            }
        }
        for (EntityType entityType : entityTypes) {
            String strName = WordUtils.capitalizeFully(entityType.name().replace("_", " "));
            if (strName.equals(mobName)){
                return strName;
            }
        }
        for (EntityType entityType : entityTypes) {
            if (entityType.name().startsWith(mobName)) {
                return WordUtils.capitalizeFully(entityType.name().replace("_", " "));
            }
        }
        for (EntityType entityType : entityTypes) {
            String strName = WordUtils.capitalizeFully(entityType.name().replace("_", " "));
            if (strName.startsWith(mobName)){
                return strName;
            }
        }
        return null;
    }

    /**
     * Reverses retrieveMobName for a finished sign. Color is stripped from the green mob line, and
     * only an exact display-name match counts, so a green Cave Spider gives CAVE_SPIDER and
     * anything else gives null.
     */
    private EntityType retrieveMobType(String mobName) {
        EntityType[] entityTypes = EntityType.values();
        String strippedName = ChatColor.stripColor(mobName);
        for (EntityType entityType : entityTypes) {
            String strName = WordUtils.capitalizeFully(entityType.name().replace("_", " "));
            if (strName.equals(strippedName)){
                return entityType;
            }
        }
        return null;
    }

    /**
     * Picks the interact handler once per listener, with a second check under the lock. A null
     * result would be cached as the reference itself and returned as null, but
     * retrieveInteractEvent always returns an instance.
     */
    public InteractEvent getInteractEvent() {
        Object value = interactEvent.get();
        if (value == null) {
            synchronized (interactEvent) {
                value = interactEvent.get();
                if (value == null) {
                    final InteractEvent actualValue = retrieveInteractEvent();
                    value = actualValue == null ? interactEvent : actualValue;
                    interactEvent.set(value);
                }
            }
        }
        return (InteractEvent) (value == interactEvent ? null : value);
    }

    /**
     * These getters expose the configured texts to other handlers, such as the menu command's
     * price label and purchase messages.
     */
    public String getSellSignString() {
        return sellSignString;
    }

    public String getBuySignString() {
        return buySignString;
    }

    public String getSellSignMessage() {
        return sellSignMessage;
    }

    public String getBuySignMessage() {
        return buySignMessage;
    }

    public String getMoneyPrefix() {
        return moneyPrefix;
    }

    public String getBuyMessage() {
        return buyMessage;
    }

    public String getNotEnoughMoneyMessage() {
        return notEnoughMoneyMessage;
    }

    public String getNotEnoughMessage() {
        return notEnoughMessage;
    }

    public String getSellSuccessMessage() {
        return sellSuccessMessage;
    }
}
