// Stand-in for the Spigot API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Bukkit's event also carries from and to locations.
 */
public final class PlayerMoveEvent extends PlayerEvent {

    public PlayerMoveEvent(Player player) {
        super(player);
    }
}
