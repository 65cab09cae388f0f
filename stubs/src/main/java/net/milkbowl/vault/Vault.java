// Stand-in for the Vault plug-in with an economy behind it: balances kept in memory; a withdrawal larger than the balance fails.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike the real Vault, which bridges to a separate economy plug-in, this stub is itself the
 * economy.
 */
public class Vault extends JavaPlugin implements Economy {

    private final Map<String, Double> balances = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, this);
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getName(), 0.0);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        if (amount > getBalance(player)) return new EconomyResponse(false);
        balances.put(player.getName(), getBalance(player) - amount);
        return new EconomyResponse(true);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getName(), getBalance(player) + amount);
        return new EconomyResponse(true);
    }
}
