// Stand-in for Bukkit 1.12's Player: a name, permissions, a 36-slot inventory, and messages printed as [name] message.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

@Getter
@RequiredArgsConstructor
public class Player implements CommandSender, OfflinePlayer {

    private final String name;
    private final Set<String> permissions;
    private final World world;
    private final Location location = new Location();
    private final Inventory inventory = new Inventory(null, 36);
    private final List<String> messages = new ArrayList<>();
    private Inventory openInventory;

    /**
     * Only this set counts here, whereas Bukkit also weighs permission defaults and operator
     * status.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println("[" + name + "] opened an inventory:" + inventory);
    }
}
