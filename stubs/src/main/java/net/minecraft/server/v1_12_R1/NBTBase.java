// Stand-in for the 1.12 server's NBTBase: any NBT tag.
package net.minecraft.server.v1_12_R1;

public abstract class NBTBase {
}
