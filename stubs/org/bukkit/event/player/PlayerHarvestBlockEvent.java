// Stand-in for the Spigot API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public final class PlayerHarvestBlockEvent extends PlayerEvent {

    public PlayerHarvestBlockEvent(Player player) {
        super(player);
    }
}
