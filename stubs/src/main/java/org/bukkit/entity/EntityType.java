// Stand-in for Bukkit 1.12's EntityType: a handful of types, with their ids and kinds.
package org.bukkit.entity;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum EntityType {
    /**
     * Kinds are broad interfaces; Bukkit gives each type its own class.
     */
    ARMOR_STAND(30, Entity.class),
    CREEPER(50, Creature.class), SKELETON(51, Creature.class), SPIDER(52, Creature.class), ZOMBIE(54, Creature.class), CAVE_SPIDER(59, Creature.class),
    PIG(90, Animals.class), SHEEP(91, Animals.class), COW(92, Animals.class), CHICKEN(93, Animals.class);

    private final int typeId;
    private final Class<? extends Entity> entityClass;

    public static EntityType fromId(int id) {
        for (EntityType type : values()) if (type.typeId == id) return type;
        return null;
    }
}
