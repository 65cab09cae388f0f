/*
 * Serves the spawnershop menu, a chest of spawn eggs with one per enabled Creature or Animals
 * type. The menu is built on first open and then shared by every player. Each egg carries an NBT
 * marker so that clicks can be told apart from ordinary eggs. Clicking one fires a cancellable
 * SpawnerPurchaseEvent, withdraws the entities.yml price through Vault and gives one spawner item.
 * Labels and prices shown in the menu are fixed when it is built, while the click handler rereads
 * the enabled flag and the price on every click.
 */
package me.obdafen.spawnershop.commands;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import me.obdafen.spawnershop.SpawnerShop;
import me.obdafen.spawnershop.events.SpawnerEvent;
import me.obdafen.spawnershop.events.SpawnerPurchaseEvent;
import me.obdafen.spawnershop.utils.ItemBuilder;
import me.obdafen.spawnershop.utils.itemnbtapi.NBTItem;

import net.milkbowl.vault.economy.EconomyResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SpawnEggMeta;

@RequiredArgsConstructor
public class SpawnerShopCommand implements CommandExecutor, Listener {

    @NonNull
    private SpawnerShop spawnerShop;
    private final AtomicReference<Object> spawnerGui = new AtomicReference<>();

    /**
     * The holder's identity marks the shop menu: onInventoryClick compares by reference, so only
     * inventories created with this exact object are handled.
     */
    private InventoryHolder inventoryHolder = () -> {
        return getSpawnerGui();
    };

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = sender instanceof Player ? (Player)sender : null;
        // Non-player senders and players without spawnershop.menu get no reply, and returning true
        // keeps Bukkit from printing usage.
        if (player == null) return true;
        if (!player.hasPermission("spawnershop.menu")) return true;
        player.openInventory(getSpawnerGui());
        return true;
    }

    private Inventory populateInventory() {
        if (spawnerShop == null) return null;
        int size = spawnerShop.getEntityTypes().getEntityMap().size();
        // Rounds up to the next multiple of 9. For example, 20 types give 29 - 2 = 27 slots, and
        // an exact multiple still adds a row, so 18 types also give 27.
        int slots = (size + 9) - (size % 9);
        Inventory inventory = Bukkit.createInventory(inventoryHolder, 54);
        // Counts that round past 54 keep the 54-slot inventory, and addItem places no more eggs
        // once that is full.
        if (slots <= 54) inventory = Bukkit.createInventory(inventoryHolder, slots);
        Map<EntityType, Integer> entityTypeIntegerMap = spawnerShop.getEntityTypes().getEntityTypeToIDMap();
        for (Map.Entry<EntityType, Integer> entry : entityTypeIntegerMap.entrySet()) {
            if (!(Creature.class.isAssignableFrom(entry.getKey().getEntityClass()) || Animals.class.isAssignableFrom(entry.getKey().getEntityClass()))) continue;
            if (!spawnerShop.isEnabled(entry.getKey())) continue; // Don't include it if its not enabled in entities.yml
            // Starts from the spawner item and turns it into a spawn egg whose data value is the
            // entity ID, for example CAVE_SPIDER labelled Cave Spider with its price. The NBT flag
            // is what onInventoryClick checks.
            ItemStack itemStack = new ItemBuilder(spawnerShop.getEntityTypes().getSpawnerType(entry.getKey())).setMaterial(Material.MONSTER_EGG).setData(entry.getValue().shortValue()).setDisplayName(WordUtils.capitalizeFully(entry.getKey().name().replace("_", " "))).addLore(ChatColor.GREEN + "Price: " + spawnerShop.getSignListener().getMoneyPrefix() + spawnerShop.getPrice(entry.getKey()), ChatColor.GRAY + "Click to buy").setNBT(nbtItem -> nbtItem.setBoolean("EGG_SPAWNER.OUR", true));
            if (((SpawnEggMeta) itemStack.getItemMeta()).getSpawnedType() != null)
            inventory.addItem(itemStack);

        }
        return inventory;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getInventory().getHolder() != inventoryHolder) return;
        // Cancelled before any other check, so no click in any slot can take or place items in the
        // shared menu.
        event.setCancelled(true);
        if (event.getCurrentItem() == null) return;
        if (event.getCurrentItem().getType() != Material.MONSTER_EGG) return;
        NBTItem nbtItem = new NBTItem(event.getCurrentItem());
        if (!nbtItem.hasKey("EGG_SPAWNER.OUR")) return;
        EntityType entityType = ((SpawnEggMeta) event.getCurrentItem().getItemMeta()).getSpawnedType();
        System.out.println(entityType);
        if (!spawnerShop.isEnabled(entityType)) return;
        Player player = (Player) event.getWhoClicked();
        int price = spawnerShop.getPrice(entityType);
        // How.OTHER with an amount of 1 marks a menu purchase, and a cancelling listener stops it
        // before any money moves.
        SpawnerPurchaseEvent purchaseEvent = new SpawnerPurchaseEvent(player, SpawnerEvent.How.OTHER, 1, entityType);
        Bukkit.getPluginManager().callEvent(purchaseEvent);
        if (purchaseEvent.isCancelled()) return;
        EconomyResponse economyResponse = spawnerShop.getEcon().withdrawPlayer(player, price);
        if (economyResponse.transactionSuccess()) {
            player.sendMessage(StringUtils.replace(StringUtils.replace(StringUtils.replace(spawnerShop.getSignListener().getBuyMessage(), "%type%", WordUtils.capitalizeFully(entityType.name().replace("_", " "))), "%amount%", String.valueOf(1)), "%money%", spawnerShop.getSignListener().getMoneyPrefix() + price));
            // addItem returns the stacks that did not fit, and these are dropped at the player's
            // feet instead of being discarded.
            player.getInventory().addItem(spawnerShop.getEntityTypes().getSpawnerType(entityType)).forEach((integer, itemStack) -> {
                player.getWorld().dropItem(player.getLocation(), itemStack);
            });
        } else {
            player.sendMessage(StringUtils.replace(spawnerShop.getSignListener().getNotEnoughMoneyMessage(), "%type%", WordUtils.capitalizeFully(entityType.name().replace("_", " "))));
        }
    }

    /**
     * Builds the menu once, under a lock with a second check inside. A null build result is stored
     * as the reference itself, so it is cached too and later calls return null without rebuilding.
     */
    public Inventory getSpawnerGui() {
        Object value = spawnerGui.get();
        if (value == null) {
            synchronized(spawnerGui) {
                value = spawnerGui.get();
                if (value == null) {
                    final Inventory actualValue = populateInventory();
                    value = actualValue == null ? spawnerGui : actualValue;
                    spawnerGui.set(value);
                }
            }
        }
        return (Inventory)(value == spawnerGui ? null : value);
    }
}
