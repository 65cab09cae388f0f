package me.obdafen.spawnershop.utils.itemnbtapi;

import java.lang.reflect.Method;

import lombok.SneakyThrows;

import me.obdafen.spawnershop.SpawnerShop;

/**
 * A compound tag of an item's NBT. It wraps the server's own NBTTagCompound, reached by
 * reflection for the running server version, so changes write through to that tag.
 */
public class NBTCompound {

    /**
     * Both package names carry the server's version, so these classes resolve only on the version
     * that is running.
     */
    static final String NMS = "net.minecraft.server." + SpawnerShop.BUKKIT_VERSION + ".";
    static final String CRAFTBUKKIT = "org.bukkit.craftbukkit." + SpawnerShop.BUKKIT_VERSION + ".";

    final Object compound;

    NBTCompound(Object compound) {
        this.compound = compound;
    }

    public boolean hasKey(String key) {
        return (Boolean) invoke(compound.getClass(), compound, "hasKey", key);
    }

    public void setBoolean(String key, boolean value) {
        invoke(compound.getClass(), compound, "setBoolean", key, value);
    }

    public void setShort(String key, short value) {
        invoke(compound.getClass(), compound, "setShort", key, value);
    }

    public void setString(String key, String value) {
        invoke(compound.getClass(), compound, "setString", key, value);
    }

    /**
     * Replaces whatever is stored under the name with an empty compound.
     */
    public void addCompound(String name) {
        // A fresh tag is made on each call, so two names never share one compound.
        invoke(compound.getClass(), compound, "set", name, newTag());
    }

    /**
     * An unstored, empty compound when there is none under the name.
     */
    public NBTCompound getCompound(String name) {
        // Writes reach the item only when the compound was already stored; call addCompound first
        // for a new one.
        return new NBTCompound(invoke(compound.getClass(), compound, "getCompound", name));
    }

    /**
     * A new, empty NBTTagCompound of the running server.
     */
    @SneakyThrows
    static Object newTag() {
        // This needs the server class's public no-argument constructor.
        return Class.forName(NMS + "NBTTagCompound").newInstance();
    }

    /**
     * Calls the public method of that name that takes as many arguments; the server's NBT and item
     * classes have one such method for each name used here.
     */
    @SneakyThrows
    static Object invoke(Class<?> type, Object target, String name, Object... args) {
        // Only the name and the argument count are matched, not the types; the first such public
        // method found is called.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                return method.invoke(target, args);
            }
        }
        // Thrown unchecked through @SneakyThrows.
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
