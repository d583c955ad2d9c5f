// Stand-in for the Spigot API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Declares only seven of the methods of Spigot's Entity.
 */
public interface Entity {

    Location getLocation();

    World getWorld();

    EntityType getType();

    void remove();

    void setVelocity(Vector velocity);

    boolean isGlowing();

    void setGlowing(boolean glowing);
}
