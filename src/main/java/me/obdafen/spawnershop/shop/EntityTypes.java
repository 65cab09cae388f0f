/*
 * Builds, at construction, the entity ID-to-key map for the running server version and a reverse
 * map from Bukkit EntityType to ID, then uses both to make spawner items tagged with NBT. The
 * constructor picks a method of EntityTypeAbstractReflection by version prefix, invokes it and
 * fills entityTypeToIDMap from the result. getSpawnerType and the getters therefore depend on
 * construction having succeeded.
 */
package me.obdafen.spawnershop.shop;

import com.google.common.collect.Maps;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;

import lombok.NonNull;

import me.obdafen.spawnershop.SpawnerShop;
import me.obdafen.spawnershop.utils.ItemBuilder;
import me.obdafen.spawnershop.utils.itemnbtapi.NBTCompound;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class EntityTypes {

    @NonNull
    private SpawnerShop spawnerShop;

    private Map<Integer, String> entityMap; // ID, name
    private Map<EntityType, Integer> entityTypeToIDMap;

    private final EntityTypeAbstractReflection entityTypeAbstraction = new EntityTypeAbstractReflection();

    @NonNull
    private Method entityTypeMethod;

    public EntityTypes (SpawnerShop spawnerShop) {
        this.spawnerShop = spawnerShop;

        entityTypeToIDMap = Maps.newHashMap();

        // For example, a version starting with v1_12 selects rawEntityTypesV1_12_X; any version
        // that is neither 1.11 nor 1.12 falls back to the default reader.
        if ( SpawnerShop.BUKKIT_VERSION.startsWith( "v1_12" ) ) {
            entityTypeMethod = retrieveAbstractMethod( "V1_12_X" );
        } else if ( SpawnerShop.BUKKIT_VERSION.startsWith( "v1_11" ) ) {
            entityTypeMethod = retrieveAbstractMethod( "V1_11_X" );
        } else {
            entityTypeMethod = retrieveAbstractMethod( "Default" );
        }

        try {
            // requireNonNull turns a null result, the default reader's failure case, into an
            // immediate NullPointerException.
            entityMap = Objects.requireNonNull( ( Map<Integer, String> ) entityTypeMethod.invoke( entityTypeAbstraction ) );
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        entityMap.keySet().forEach(integer -> {
            // EntityType.fromId maps each numeric ID to the Bukkit enum; getSpawnerType uses this
            // reverse map to find the ID.
            entityTypeToIDMap.put(EntityType.fromId(integer), integer);
        });


    }

    private Method retrieveAbstractMethod(String suffix) {
        try {
            Method method = EntityTypeAbstractReflection.class.getDeclaredMethod( "rawEntityTypes" + suffix );
            // Needed because rawEntityTypesDefault is private; getDeclaredMethod finds private
            // methods where getMethod would not.
            method.setAccessible( true );
            return method;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ItemStack getSpawnerType(EntityType entityType) {
        return new ItemBuilder( Material.MOB_SPAWNER )
                .setDisplayName( ChatColor.GREEN + WordUtils.capitalizeFully( entityType.name().replace( "_", " " ) ) + " Spawner" )
                .setNBT(nbtItem -> {
                    // Unboxing throws NullPointerException if the entity type has no ID in the
                    // map. The ID goes into the SilkSpawners compound only when that support is
                    // on, while BlockEntityTag always gets id MobSpawner and the registry key as
                    // EntityId.
                    int entId = entityTypeToIDMap.get( entityType );
                    if ( spawnerShop.isSupportSilkSpawners() ) {
                        if ( !nbtItem.hasKey( "SilkSpawners" ) ) {
                            nbtItem.addCompound( "SilkSpawners" );
                        }
                        nbtItem.getCompound( "SilkSpawners" ).setShort( "entityID", (short) entId );
                    }
                    if ( !nbtItem.hasKey( "BlockEntityTag" ) ) {
                        nbtItem.addCompound( "BlockEntityTag" );
                    }
                    NBTCompound nbtCompound = nbtItem.getCompound( "BlockEntityTag" );
                    nbtCompound.setString( "id", "MobSpawner" );
                    nbtCompound.setString( "EntityId", getEntityMap().get( entId ) );
                });
    }

    public Map<Integer, String> getEntityMap() {
        return entityMap;
    }

    public Map<EntityType, Integer> getEntityTypeToIDMap() {
        return entityTypeToIDMap;
    }
}
