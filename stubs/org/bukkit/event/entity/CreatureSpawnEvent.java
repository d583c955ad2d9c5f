// Stand-in for the Spigot API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public final class CreatureSpawnEvent extends EntityEvent {

    /**
     * Only two of Spigot's spawn reasons exist here.
     */
    public enum SpawnReason {
        NATURAL,
        EGG
    }

    private final SpawnReason spawnReason;

    public CreatureSpawnEvent(Entity entity, SpawnReason spawnReason) {
        super(entity);
        this.spawnReason = spawnReason;
    }

    public SpawnReason getSpawnReason() {
        return spawnReason;
    }
}
