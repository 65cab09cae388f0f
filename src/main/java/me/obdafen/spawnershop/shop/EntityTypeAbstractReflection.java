/*
 * Reads the server's internal entity registry by reflection into a map from numeric entity ID to
 * its key string, with one method for each server version family. The class name is built from
 * SpawnerShop.BUKKIT_VERSION, so each method only works on the matching server package.
 * EntityTypes picks a method by name through reflection, which is why all three share the
 * rawEntityTypes prefix. A reflection failure is printed and yields what was collected so far, or
 * null for the default method.
 */
package me.obdafen.spawnershop.shop;

import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import me.obdafen.spawnershop.SpawnerShop;

public class EntityTypeAbstractReflection {

    /**
     * Walks the list in static field g by index. Each slot with a non-null name is resolved to a
     * registry entry with getId, then to a key object with b, and that key's getKey string is
     * stored under the index. Slots with a null name, entry or key are skipped, so the map can
     * have gaps.
     */
    public Map<Integer, String> rawEntityTypesV1_12_X() {

        final Map<Integer, String> entityMap = Maps.newHashMap();

        try {
            final Class<?> entityTypes = Class.forName( "net.minecraft.server." + SpawnerShop.BUKKIT_VERSION + ".EntityTypes" );

            final Field entityNamesField = entityTypes.getDeclaredField("g");
            // Access is forced so get(null) can read the static field even if it is not public.
            entityNamesField.setAccessible(true);

            final Field registryField = entityTypes.getDeclaredField("b");

            List<String> entityNames = (List<String>) entityNamesField.get(null);
            Object registry = registryField.get(null);

            for (int entityID = 0; entityID < entityNames.size(); entityID++) {
                if (entityNames.get(entityID) == null) {
                    continue;
                }

                Method getIdMethod = registry.getClass().getMethod("getId", int.class);
                Object entity = getIdMethod.invoke(registry, entityID);
                if (entity == null) {
                    continue;
                }

                Method getMinecraftKeyMethod = registry.getClass().getMethod("b", Object.class);
                Object minecraftKey = getMinecraftKeyMethod.invoke(registry, entity);
                if (minecraftKey == null) {
                    continue;
                }

                Method keyMethod = minecraftKey.getClass().getMethod("getKey");
                entityMap.put(entityID, (String) keyMethod.invoke(minecraftKey));
            }

        } catch (final NoSuchFieldException | IllegalArgumentException | IllegalAccessException | SecurityException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }

        return entityMap;
    }

    /**
     * Does the same walk as the 1.12 method; only the call that turns the key object into a string
     * differs, named a here instead of getKey.
     */
    public Map<Integer, String> rawEntityTypesV1_11_X() {

        final Map<Integer, String> entityMap = Maps.newHashMap();

        try {
            final Class<?> entityTypes = Class.forName( "net.minecraft.server." + SpawnerShop.BUKKIT_VERSION + ".EntityTypes" );

            final Field entityNamesField = entityTypes.getDeclaredField("g");
            entityNamesField.setAccessible(true);

            final Field registryField = entityTypes.getDeclaredField("b");

            List<String> entityNames = (List<String>) entityNamesField.get(null);
            Object registry = registryField.get(null);

            for (int entityID = 0; entityID < entityNames.size(); entityID++) {
                if (entityNames.get(entityID) == null) {
                    continue;
                }

                Method getIdMethod = registry.getClass().getMethod("getId", int.class);
                Object entity = getIdMethod.invoke(registry, entityID);
                if (entity == null) {
                    continue;
                }

                Method getMinecraftKeyMethod = registry.getClass().getMethod("b", Object.class);
                Object minecraftKey = getMinecraftKeyMethod.invoke(registry, entity);
                if (minecraftKey == null) {
                    continue;
                }

                Method keyMethod = minecraftKey.getClass().getMethod("a");
                entityMap.put(entityID, (String) keyMethod.invoke(minecraftKey));
            }

        } catch (final NoSuchFieldException | IllegalArgumentException | IllegalAccessException | SecurityException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }

        return entityMap;
    }

    /**
     * Copies the map held directly in field g into a new HashMap. The method is private, so it is
     * only reachable through reflection with setAccessible. On failure it returns null, which
     * EntityTypes rejects with requireNonNull.
     */
    private Map<Integer, String> rawEntityTypesDefault() {

        try {
            final Class<?> entityTypes = Class.forName( "net.minecraft.server." + SpawnerShop.BUKKIT_VERSION + ".EntityTypes" );
            final Field entityNamesField = entityTypes.getDeclaredField( "g" );

            entityNamesField.setAccessible( true );

            return Maps.newHashMap( ( Map<Integer, String> ) entityNamesField.get( null ) );
        } catch (final ClassNotFoundException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException | SecurityException e) {
            e.printStackTrace();
        }

        return null;
    }

}
