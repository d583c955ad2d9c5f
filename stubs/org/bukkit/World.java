// Stand-in for the Spigot API.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;

public interface World {

    long getSeed();

    List<Entity> getEntities();

    <T extends Entity> T spawn(Location location, Class<T> type);
}
