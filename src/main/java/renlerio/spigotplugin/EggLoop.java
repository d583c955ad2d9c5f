package renlerio.spigotplugin;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

/**
 * Run every tick: turns every egg toward the target that the last egg hit picked.
 */
public final class EggLoop implements Runnable {

    @Override
    public void run() {

        Entity target = EggListener.closestEntity;

        // Without a target, eggs keep their current velocity.
        if (target != null) {
            for (World world : ReplicatorEggs.server.getWorlds()) {
                for (Entity entity : world.getEntities()) {
                    if (entity.getType() == EntityType.EGG) {

                        // Glowing eggs chase at 0.4 blocks per tick, plain ones at 0.25.
                        double speed = entity.isGlowing() ? .4 : .25;
                        // Egg at 4 2 7, target at 1 2 3: (-3, 0, -4) has length 5, so 0.25 gives
                        // -0.15 0 -0.2.
                        Vector direction = target.getLocation().toVector()
                                .subtract(entity.getLocation().toVector())
                                .normalize()
                                .multiply(speed);

                        // As in eggHit, an egg on the target gets the speed on each axis.
                        if (Double.isNaN(direction.getX())) {
                            direction = new Vector(speed, speed, speed);
                        }

                        entity.setVelocity(direction);
                    }
                }
            }
        }
    }
}
