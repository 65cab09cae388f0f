// Stand-in for the 1.12 server's NBTTagCompound: named values and nested compounds.
package net.minecraft.server.v1_12_R1;

import java.util.Map;
import java.util.TreeMap;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
public class NBTTagCompound extends NBTBase {

    private final Map<String, Object> values = new TreeMap<>();

    public void set(String key, NBTBase value) {
        values.put(key, value);
    }

    public void setBoolean(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void setShort(String key, short value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    /** A new, unstored compound when there is none under the key. */
    public NBTTagCompound getCompound(String key) {
        Object value = values.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        values.forEach((key, value) -> copy.values.put(key, value instanceof NBTTagCompound ? ((NBTTagCompound) value).copy() : value));
        return copy;
    }

    @Override
    public String toString() {
        // Prints the sorted map as key=value pairs, where the real server prints its own NBT text
        // form.
        return values.toString();
    }
}
