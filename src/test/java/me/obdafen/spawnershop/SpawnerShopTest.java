/*
 * Runs the plug-in end to end. Each test builds a fresh CraftServer over a JUnit temporary plugins
 * folder, optionally enables Vault, loads target/classes, then dispatches console lines such as
 * join, sign, use and /spawnershop. Outcomes are read back from the economy, inventories, player
 * messages, sign blocks and the YAML the plug-in writes. The helpers share the server and
 * spawnerShop fields, so start runs first in each test, and storeEntities, when used, runs before
 * start.
 */
package me.obdafen.spawnershop;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.Set;

import me.obdafen.spawnershop.events.SpawnerEvent;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in as the stand-in server loads it from target/classes, by the console's lines.
 */
class SpawnerShopTest {

    /**
     * Each name starts with a space because join appends this string right after the money.
     * Dispatch takes every word from the fourth on as a permission, so an empty string grants
     * none.
     */
    private static final String ALL = " spawnershop.menu spawnershop.sign.create.buy spawnershop.sign.create.sell spawnershop.sign.buy spawnershop.sign.sell";
    /**
     * The nine mobs the menu test expects as eggs; it compares them as an exact set.
     */
    private static final Set<EntityType> SOLD = EnumSet.of(EntityType.CREEPER, EntityType.SKELETON, EntityType.SPIDER, EntityType.ZOMBIE,
            EntityType.CAVE_SPIDER, EntityType.PIG, EntityType.SHEEP, EntityType.COW, EntityType.CHICKEN);

    /**
     * A fresh folder for each test, so the YAML one test writes never reaches another.
     */
    @TempDir
    File plugins;
    private CraftServer server;
    private SpawnerShop spawnerShop;

    /**
     * Vault has to be enabled before the plug-in loads; withoutVaultItDisablesItself shows the
     * plug-in turning itself off when no economy is registered.
     */
    private void start(boolean vault) {
        server = new CraftServer(plugins);
        if (vault) server.enableVault();
        spawnerShop = (SpawnerShop) server.load(new File("target/classes"));
    }

    private Player join(String name, int money, String permissions) {
        // The join line deposits the money through the economy, so start(true) must come first.
        server.dispatch("join " + name + " " + money + permissions);
        return server.getPlayers().get(name);
    }

    private double balance(Player player) {
        return server.getServicesManager().getRegistration(Economy.class).getProvider().getBalance(player);
    }

    private int spawners(Player player, EntityType type) {
        int count = 0;
        // Slots 0 to 35 are the hotbar and main storage. isSimilar ignores the amount, so a stack
        // of 3 after selling 2 counts as 1.
        for (int slot = 0; slot < 36; slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (spawnerShop.getEntityTypes().getSpawnerType(type).isSimilar(item)) count += item.getAmount();
        }
        return count;
    }

    private String[] sign(int z) {
        // The cast holds only once a sign line has been dispatched for this block; an untouched
        // block has a plain BlockState.
        Sign sign = (Sign) server.getWorld().getBlockAt(1, 2, z).getState();
        return new String[] {sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3)};
    }

    private InventoryClickEvent clickEgg(Player player, EntityType type) {
        server.dispatch(player.getName() + " /spawnershop");
        Inventory menu = player.getOpenInventory();
        // The scan starts at slot 0 and looks for the type's egg. A type missing from the menu
        // runs into an empty slot and fails on null.
        int slot = 0;
        while (((SpawnEggMeta) menu.getItem(slot).getItemMeta()).getSpawnedType() != type) slot++;
        // The event is raised directly, so the caller can check afterwards whether the plug-in
        // cancelled it.
        InventoryClickEvent click = new InventoryClickEvent(player, menu, slot);
        server.getPluginManager().callEvent(click);
        return click;
    }

    private void storeEntities(String yaml) throws IOException {
        new File(plugins, "SpawnerShop").mkdirs();
        Files.write(new File(plugins, "SpawnerShop/entities.yml").toPath(), yaml.getBytes());
    }

    /**
     * The purchase and sell events both extend SpawnerEvent; the cancel test expects this one
     * handler to stop both.
     */
    public static class Canceller implements Listener {
        @EventHandler
        public void cancel(SpawnerEvent event) {
            event.setCancelled(true);
        }
    }

    @Test
    void enableSeedsEntitiesAndKeepsStoredOnes() throws IOException {
        // PIG is stored disabled at price 100. Enabling must keep this entry while it adds missing
        // mobs, such as CREEPER and COW, enabled at 5000.
        storeEntities("Spawners:\n  PIG:\n    price: 100\n    enabled: false\n");
        start(true);
        assertTrue(spawnerShop.isEnabled());
        assertTrue(new File(plugins, "SpawnerShop/config.yml").exists());
        YamlConfiguration entities = YamlConfiguration.loadConfiguration(new File(plugins, "SpawnerShop/entities.yml"));
        assertEquals(5000, entities.getInt("Spawners.CREEPER.price"));
        assertTrue(entities.getBoolean("Spawners.CREEPER.enabled"));
        assertEquals(5000, entities.getInt("Spawners.COW.price"));
        assertTrue(entities.getBoolean("Spawners.COW.enabled"));
        assertEquals(100, entities.getInt("Spawners.PIG.price"));
        assertFalse(entities.getBoolean("Spawners.PIG.enabled"));
        assertFalse(entities.contains("Spawners.ARMOR_STAND"));
    }

    @Test
    void withoutVaultItDisablesItself() {
        start(false);
        assertFalse(spawnerShop.isEnabled());
    }

    @Test
    void menuHoldsAnEggForEachEnabledMobWithItsPrice() {
        start(true);
        Player bob = join("bob", 0, " spawnershop.menu");
        server.dispatch("bob /spawnershop");
        Set<EntityType> eggs = EnumSet.noneOf(EntityType.class);
        // The loop stops at the first empty slot, so the eggs are expected to fill the menu from
        // slot 0 without gaps.
        for (int slot = 0; bob.getOpenInventory().getItem(slot) != null; slot++) {
            SpawnEggMeta egg = (SpawnEggMeta) bob.getOpenInventory().getItem(slot).getItemMeta();
            eggs.add(egg.getSpawnedType());
            if (egg.getSpawnedType() == EntityType.CAVE_SPIDER) assertEquals("Cave Spider", egg.getDisplayName());
            assertEquals("\u00a7aPrice: $5000", egg.getLore().get(0));
        }
        assertEquals(SOLD, eggs);

        Player eve = join("eve", 0, "");
        server.dispatch("eve /spawnershop");
        assertNull(eve.getOpenInventory());
    }

    @Test
    void menuClickBuysOneSpawner() {
        start(true);
        Player bob = join("bob", 12000, ALL);
        assertTrue(clickEgg(bob, EntityType.CAVE_SPIDER).isCancelled());
        // 12000 less the 5000 price leaves 7000.
        assertEquals(7000, balance(bob));
        assertEquals("\u00a7aYou bought 1 Cave Spider spawner(s) for $5000.", bob.getMessages().get(0));
        ItemStack spawner = bob.getInventory().getItem(0);
        assertEquals(1, spawner.getAmount());
        assertEquals("\u00a7aCave Spider Spawner", spawner.getItemMeta().getDisplayName());
        // The keys appear in sorted order, as the compound's TreeMap prints them. BlockEntityTag
        // comes before SilkSpawners, and EntityId comes before id because capitals sort first.
        assertEquals("{BlockEntityTag={EntityId=cave_spider, id=MobSpawner}, SilkSpawners={entityID=59}}", spawner.getItemMeta().getTag().toString());
    }

    @Test
    void menuClickWithoutEnoughMoneyGivesNothing() {
        start(true);
        // One short of the 5000 price.
        Player bob = join("bob", 4999, ALL);
        clickEgg(bob, EntityType.COW);
        assertEquals(4999, balance(bob));
        assertEquals("\u00a7cYou cannot afford that Cow spawner.", bob.getMessages().get(0));
        assertEquals(0, spawners(bob, EntityType.COW));
    }

    @Test
    void signsAreWrittenForBuyAndSellOrMarkedInvalid() {
        start(true);
        join("bob", 0, ALL);
        // The text after the coordinates splits on | into four lines, here [BuySpawner], 2, Cave
        // Spider and 500, which the plug-in rewrites as the expected array shows.
        server.dispatch("bob sign 1 2 3 [BuySpawner]|2|Cave Spider|500");
        assertArrayEquals(new String[] {"\u00a7a[Buy]", "2", "\u00a7aCave Spider", "$500"}, sign(3));
        server.dispatch("bob sign 1 2 4 [SellSpawner]|3|Creeper|70");
        assertArrayEquals(new String[] {"\u00a7c[Sell]", "3", "\u00a7aCreeper", "$70"}, sign(4));
        // Dragon is not read as a mob, so all four lines become INVALID SIGN.
        server.dispatch("bob sign 1 2 5 [BuySpawner]|1|Dragon|5");
        assertArrayEquals(new String[] {"INVALID SIGN", "INVALID SIGN", "INVALID SIGN", "INVALID SIGN"}, sign(5));
    }

    @Test
    void buySignChargesOnceAClick() {
        start(true);
        Player bob = join("bob", 1200, ALL);
        server.dispatch("bob sign 1 2 3 [BuySpawner]|2|Cave Spider|500");
        // One use line fires an interact event for each EquipmentSlot value, yet 500 is taken only
        // once: 1200 - 500 = 700, for the sign's 2 spawners.
        server.dispatch("bob use 1 2 3");
        assertEquals(700, balance(bob));
        assertEquals(2, spawners(bob, EntityType.CAVE_SPIDER));
        assertEquals("\u00a7aYou bought 2 \u00a7aCave Spider spawner(s) for $500.", bob.getMessages().get(0));
    }

    @Test
    void sellSignSellsOnceAClickOrWantsTheSpawners() {
        start(true);
        Player bob = join("bob", 0, ALL);
        server.dispatch("bob sign 1 2 4 [SellSpawner]|2|Cave Spider|500");
        // Selling with no spawners held is refused and pays nothing.
        server.dispatch("bob use 1 2 4");
        assertEquals("\u00a7cYou do not have enough \u00a7aCave Spider spawners.", bob.getMessages().get(0));
        assertEquals(0, balance(bob));

        ItemStack held = spawnerShop.getEntityTypes().getSpawnerType(EntityType.CAVE_SPIDER);
        // Three are held, so selling the sign's 2 leaves 1.
        held.setAmount(3);
        bob.getInventory().addItem(held);
        server.dispatch("bob use 1 2 4");
        assertEquals(500, balance(bob));
        assertEquals(1, spawners(bob, EntityType.CAVE_SPIDER));
        assertEquals("\u00a7aYou sold 2 \u00a7aCave Spider spawner(s) for $500.", bob.getMessages().get(1));
    }

    @Test
    void cancelledEventsMoveNoMoney() {
        start(true);
        server.getPluginManager().registerEvents(new Canceller(), spawnerShop);
        Player bob = join("bob", 10000, ALL);
        clickEgg(bob, EntityType.PIG);
        server.dispatch("bob sign 1 2 3 [BuySpawner]|1|Pig|500");
        server.dispatch("bob use 1 2 3");
        // Cancelled menu and sign purchases withdraw nothing.
        assertEquals(10000, balance(bob));
        assertEquals(0, spawners(bob, EntityType.PIG));

        bob.getInventory().addItem(spawnerShop.getEntityTypes().getSpawnerType(EntityType.PIG));
        server.dispatch("bob sign 1 2 4 [SellSpawner]|1|Pig|500");
        server.dispatch("bob use 1 2 4");
        assertEquals(10000, balance(bob));
        assertEquals(1, spawners(bob, EntityType.PIG));
    }

    @Test
    void disabledMobIsLeftOutOfTheMenuAndRefusedOnASign() throws IOException {
        storeEntities("Spawners:\n  PIG:\n    price: 100\n    enabled: false\n");
        start(true);
        Player bob = join("bob", 1000, ALL);
        server.dispatch("bob /spawnershop");
        for (int slot = 0; bob.getOpenInventory().getItem(slot) != null; slot++) {
            assertTrue(((SpawnEggMeta) bob.getOpenInventory().getItem(slot).getItemMeta()).getSpawnedType() != EntityType.PIG);
        }
        server.dispatch("bob sign 1 2 3 [BuySpawner]|1|Pig|500");
        server.dispatch("bob use 1 2 3");
        assertEquals(1000, balance(bob));
        assertEquals(0, spawners(bob, EntityType.PIG));
        // Buying a disabled mob from a sign is refused with this message and charges nothing.
        assertEquals("\u00a7cThat mob has been DISABLED in the config!", bob.getMessages().get(0));
    }
}
