// Stand-in for the 1.12 server's EntityTypes: the names by entity id, and the registry that gives each id's entity and key.
package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.entity.EntityType;

public class EntityTypes {

    public static final Registry b = new Registry();
    private static final List<String> g = new ArrayList<>();

    static {
        for (EntityType type : EntityType.values()) {
            while (g.size() <= type.getTypeId()) g.add(null);
            g.set(type.getTypeId(), type.name());
        }
    }

    public static class Registry {

        public Object getId(int id) {
            return EntityType.fromId(id);
        }

        public MinecraftKey b(Object entity) {
            return new MinecraftKey(((EntityType) entity).name().toLowerCase());
        }
    }

    @Getter
    @RequiredArgsConstructor
    public static class MinecraftKey {

        private final String key;
    }
}
