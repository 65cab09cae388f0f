// Stand-in for Bukkit 1.12's BlockState: a plain block.
package org.bukkit.block;

public class BlockState {
}
