// Stand-in for Bukkit 1.12's SpawnEggMeta.
package org.bukkit.inventory.meta;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.entity.EntityType;

@Getter
@RequiredArgsConstructor
public class SpawnEggMeta extends ItemMeta {

    /**
     * No setter here, unlike Bukkit's setSpawnedType.
     */
    private final EntityType spawnedType;
}
