// Stand-in for Bukkit 1.12's SignChangeEvent: the lines a player wrote, which listeners may change.
package org.bukkit.event.block;

import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Not cancellable here, unlike Bukkit's.
 */
@Getter
public class SignChangeEvent extends Event {

    private final Player player;
    private final String[] lines;

    public SignChangeEvent(Player player, String[] lines) {
        this.player = player;
        this.lines = lines.clone();
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
