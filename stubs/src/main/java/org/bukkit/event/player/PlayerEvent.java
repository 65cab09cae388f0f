// Stand-in for Bukkit 1.12's PlayerEvent.
package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@RequiredArgsConstructor
public abstract class PlayerEvent extends Event {

    private final Player player;
}
