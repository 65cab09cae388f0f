// Stand-in for Bukkit 1.12's Block: holds the state placed on it.
package org.bukkit.block;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Block {

    private BlockState state = new BlockState();
}
