// Stand-in for the 1.12 server's own ItemStack: the item, and the NBT tag that getTag and setTag reach.
package net.minecraft.server.v1_12_R1;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Getter
@RequiredArgsConstructor
public class ItemStack {

    private final org.bukkit.inventory.ItemStack item;
    @Setter
    private NBTTagCompound tag;
}
