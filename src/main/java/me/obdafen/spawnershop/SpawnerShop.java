/*
 * Bootstraps the spawner shop. On enable it requires a Vault economy provider and otherwise
 * disables itself. It then registers the sign listener and the spawnershop command, which also
 * listens for inventory clicks, writes the default config and fills entities.yml. Per-mob price
 * and enabled flags live in entities.yml, and the menu and sign handlers read them back through
 * isEnabled and getPrice. Other classes reach the economy, the sign listener and the entity type
 * table through the getters, so those are set only once onEnable has run past the economy check.
 */
package me.obdafen.spawnershop;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import me.obdafen.spawnershop.commands.SpawnerShopCommand;
import me.obdafen.spawnershop.listener.SignListener;
import me.obdafen.spawnershop.shop.EntityTypes;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class SpawnerShop extends JavaPlugin {

    private static final Logger log = Logger.getLogger(SpawnerShop.class.getName());
    private boolean supportSilkSpawners = true;
    private EntityTypes entityTypes = new EntityTypes(this);
    /**
     * Package segment of the server implementation class: for example,
     * org.bukkit.craftbukkit.v1_12_R1.CraftServer gives v1_12_R1, and SignListener matches its
     * prefix to pick the interact handling.
     */
    public static final String BUKKIT_VERSION = Bukkit.getServer().getClass().getName().split("\\.")[3];
    private SignListener signListener;
    private Economy econ = null;
    private YamlConfiguration entitesConfig;

    @Override
    public void onEnable() {
        // Returning right after disablePlugin leaves the listeners, the command and entities.yml
        // unset, so no shop handler is registered without an economy.
        if (!setupEconomy()) {
            log.severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        signListener = new SignListener(this);
        Bukkit.getPluginManager().registerEvents(signListener, this);
        SpawnerShopCommand spawnerShopCommand = new SpawnerShopCommand(this);
        getCommand("spawnershop").setExecutor(spawnerShopCommand);
        Bukkit.getPluginManager().registerEvents(spawnerShopCommand, this);
        saveDefaultConfig();
        entitesConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "entities.yml"));
        // Adds defaults of price 5000 and enabled only for Creature or Animals types that are not
        // yet present. Existing entries keep their edited values, and the file is rewritten with
        // the merged result.
        entityTypes.getEntityTypeToIDMap().keySet().forEach(entityType -> {
            if (!entitesConfig.contains("Spawners." + entityType.name()))
                if (Creature.class.isAssignableFrom(entityType.getEntityClass()) || Animals.class.isAssignableFrom(entityType.getEntityClass())) {
                    entitesConfig.set("Spawners." + entityType.name() + ".price", 5000);
                    entitesConfig.set("Spawners." + entityType.name() + ".enabled", true);
                }
        });
        try {
            entitesConfig.save(new File(getDataFolder(), "entities.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A type with no enabled key reads as false, so anything missing from entities.yml counts as
     * disabled.
     */
    public boolean isEnabled(EntityType entityType) {
        return entitesConfig.getBoolean("Spawners." + entityType.name() + ".enabled");
    }

    /**
     * A missing price reads as 0.
     */
    public int getPrice(EntityType entityType) {
        return entitesConfig.getInt("Spawners." + entityType.name() + ".price");
    }

    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    public boolean isSupportSilkSpawners() {
        return supportSilkSpawners;
    }

    public EntityTypes getEntityTypes() {
        return entityTypes;
    }

    public SignListener getSignListener() {
        return signListener;
    }

    public Economy getEcon() {
        return econ;
    }

    public YamlConfiguration getEntitesConfig() {
        return entitesConfig;
    }
}
