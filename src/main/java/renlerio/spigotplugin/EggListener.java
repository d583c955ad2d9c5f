/*
 * Makes thrown eggs multiply and hunt: when an egg lands, it kills a struck player or removes a
 * struck entity, then spawns a replacement egg a small step toward the nearest eligible entity and
 * launches it that way. New eggs are also dropped from height 200 onto players on respawn, on a
 * random tenth of harvests, and on the first move after joining. The join, move and spawn code
 * share the plugin's playerNamesNeeded list, and spawnNewEgg removes a player's name so the join
 * egg comes once. Chickens hatched from eggs are cancelled, so eggs breed eggs rather than
 * chickens.
 */
package renlerio.spigotplugin;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerHarvestBlockEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.util.Vector;

public final class EggListener implements Listener{

    /**
     * The nearest-entity search keeps its state in static fields because the forEach lambda cannot
     * assign local variables. 99999 is the starting bound, so nothing farther than 99999 blocks is
     * ever picked. These fields are shared by every call.
     */
    public static double lastDistance = 99999;
    public static Entity closestEntity = null;

    @EventHandler
    public void eggHit(ProjectileHitEvent event) {

        if(!event.isCancelled()) {
            // Only eggs replicate; other projectile hits pass through untouched.
            if (event.getEntityType() == EntityType.EGG) {

                // Start point for the replacement egg, which is nudged toward the target below.
                Location newLocation = event.getEntity().getLocation();

                if (event.getHitEntity() != null) {

                    // An extra egg appears where the struck entity stood. It keeps its default
                    // motion and does not glow.
                    event.getEntity().getWorld().spawn(
                            event.getHitEntity().getLocation(),
                            Egg.class
                    );

                    if (event.getHitEntity().getType().equals(EntityType.PLAYER)) {

                        Player player = (Player) event.getHitEntity();
                        // Health 0 kills the player outright, whatever armour they wear.
                        player.setHealth(0);

                    } else {

                        // Non-player targets are deleted rather than killed, so they leave no
                        // drops.
                        event.getHitEntity().remove();

                    }
                }

                // Reset before each search, since the fields still hold the previous hit's result.
                closestEntity = null;
                lastDistance = 99999;

                // Find the nearest entity in the world, skipping the excluded types
                event.getEntity().getWorld().getEntities().forEach(entity -> {

                    double thisDistance = entity.getLocation().distance(event.getEntity().getLocation());

                    // Projectiles, vehicles, hanging decorations, items, effects, armour stands
                    // and the ender dragon are skipped, so players and most mobs are the
                    // candidates. The landed egg is itself an EGG and is never chosen. The strict
                    // less-than keeps the first entity found when distances tie.
                    if (thisDistance < lastDistance &&
                            !(entity.getType() == EntityType.EGG) &&
                            !(entity.getType() == EntityType.WITHER_SKULL) &&
                            !(entity.getType() == EntityType.THROWN_EXP_BOTTLE) &&
                            !(entity.getType() == EntityType.TRIDENT) &&
                            !(entity.getType() == EntityType.SPLASH_POTION) &&
                            !(entity.getType() == EntityType.SPECTRAL_ARROW) &&
                            !(entity.getType() == EntityType.SNOWBALL) &&
                            !(entity.getType() == EntityType.SMALL_FIREBALL) &&
                            !(entity.getType() == EntityType.SHULKER_BULLET) &&
                            !(entity.getType() == EntityType.PRIMED_TNT) &&
                            !(entity.getType() == EntityType.PAINTING) &&
                            !(entity.getType() == EntityType.MINECART_TNT) &&
                            !(entity.getType() == EntityType.MINECART) &&
                            !(entity.getType() == EntityType.MINECART_MOB_SPAWNER) &&
                            !(entity.getType() == EntityType.MINECART_HOPPER) &&
                            !(entity.getType() == EntityType.MINECART_FURNACE) &&
                            !(entity.getType() == EntityType.MINECART_COMMAND) &&
                            !(entity.getType() == EntityType.MINECART_CHEST) &&
                            !(entity.getType() == EntityType.MARKER) &&
                            !(entity.getType() == EntityType.LLAMA_SPIT) &&
                            !(entity.getType() == EntityType.LIGHTNING) &&
                            !(entity.getType() == EntityType.LEASH_HITCH) &&
                            !(entity.getType() == EntityType.ITEM_FRAME) &&
                            !(entity.getType() == EntityType.GLOW_ITEM_FRAME) &&
                            !(entity.getType() == EntityType.FISHING_HOOK) &&
                            !(entity.getType() == EntityType.FIREWORK) &&
                            !(entity.getType() == EntityType.FIREBALL) &&
                            !(entity.getType() == EntityType.FALLING_BLOCK) &&
                            !(entity.getType() == EntityType.EXPERIENCE_ORB) &&
                            !(entity.getType() == EntityType.EVOKER_FANGS) &&
                            !(entity.getType() == EntityType.ENDER_SIGNAL) &&
                            !(entity.getType() == EntityType.ENDER_PEARL) &&
                            !(entity.getType() == EntityType.ENDER_DRAGON) &&
                            !(entity.getType() == EntityType.DROPPED_ITEM) &&
                            !(entity.getType() == EntityType.DRAGON_FIREBALL) &&
                            !(entity.getType() == EntityType.CHEST_BOAT) &&
                            !(entity.getType() == EntityType.BOAT) &&
                            !(entity.getType() == EntityType.ARROW) &&
                            !(entity.getType() == EntityType.ARMOR_STAND) &&
                            !(entity.getType() == EntityType.AREA_EFFECT_CLOUD)
                    ) {
                        lastDistance = thisDistance;
                        closestEntity = entity;
                    }
                });

                // Each axis moves 0.1 toward the target independently, or stays put if equal. For
                // example, a target at higher X, equal Y and lower Z gives +0.1 X, no change in Y,
                // and −0.1 Z.
                if (closestEntity != null) {

                    if (closestEntity.getLocation().getX() > event.getEntity().getLocation().getX()) {

                        newLocation.setX(newLocation.getX() + .1);

                    } else if (closestEntity.getLocation().getX() < event.getEntity().getLocation().getX()) {

                        newLocation.setX(newLocation.getX() - .1);

                    }

                    if (closestEntity.getLocation().getY() > event.getEntity().getLocation().getY()) {

                        newLocation.setY(newLocation.getY() + .1);

                    } else if (closestEntity.getLocation().getY() < event.getEntity().getLocation().getY()) {

                        newLocation.setY(newLocation.getY() - .1);

                    }

                    if (closestEntity.getLocation().getZ() > event.getEntity().getLocation().getZ()) {

                        newLocation.setZ(newLocation.getZ() + .1);

                    } else if (closestEntity.getLocation().getZ() < event.getEntity().getLocation().getZ()) {

                        newLocation.setZ(newLocation.getZ() - .1);

                    }
                }

                Projectile newProj = event.getEntity().getWorld().spawn(
                        newLocation,
                        Egg.class
                );
                newProj.setVelocity(new Vector(0, 0, 0));

                // Glow marks a faster egg. It is set when this hit killed a player, or inherited
                // when the egg hit nothing. Hitting a non-player entity drops the glow.
                if (event.getHitEntity() != null) {

                    if (event.getHitEntity().getType().equals(EntityType.PLAYER)) {
                        newProj.setGlowing(true);

                    }

                } else if (event.getEntity().isGlowing()) {

                    newProj.setGlowing(true);

                }

                if (closestEntity == null) {

                    // With no eligible entity in the world, the egg is sent straight up.
                    newProj.setVelocity(new Vector(0, 1, 0));

                } else {

                    Vector from = event.getEntity().getLocation().toVector();
                    Vector to = closestEntity.getLocation().toVector();

                    // Example: egg at (0,64,0), target at (3,64,4) gives (3,0,4), normalised to
                    // (0.6,0,0.8), then scaled to (0.15,0,0.2) for a plain egg.
                    Vector direction = to.subtract(from);
                    direction.normalize();

                    if (newProj.isGlowing()) {

                        direction.multiply(.4);

                        // If the target stands exactly at the egg's location, the difference is
                        // zero and normalising it gives NaN components. Each NaN is replaced by
                        // the speed value itself.
                        if (Double.isNaN(direction.getX())) direction.setX(.4);

                        if (Double.isNaN(direction.getY())) direction.setY(.4);

                        if (Double.isNaN(direction.getZ())) direction.setZ(.4);

                    } else {

                        // Plain eggs travel at 0.25, slower than glowing eggs at 0.4.
                        direction.multiply(.25);

                        if (Double.isNaN(direction.getX())) direction.setX(.25);

                        if (Double.isNaN(direction.getY())) direction.setY(.25);

                        if (Double.isNaN(direction.getZ())) direction.setZ(.25);

                    }

                    newProj.setVelocity(direction);

                }
            }
        }
    }

    @EventHandler
    public void onHarvest(PlayerHarvestBlockEvent event){

        if(!event.isCancelled()){

            // nextInt(10) == 0 gives a 1-in-10 chance per harvest. When an egg spawns, the harvest
            // itself is cancelled.
            if(ReplicatorEggs.random.nextInt(10) == 0){

                spawnNewEgg(event.getPlayer(), true, false);
                event.setCancelled(true);

            }
        }
    }

    @EventHandler
    public void chickenDespawn(CreatureSpawnEvent event){

        if(!event.isCancelled()) {
            if (event.getEntityType().equals(EntityType.CHICKEN)) {

                // Only egg-hatched chickens are blocked; chickens from other spawn reasons are
                // unaffected.
                if (event.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.EGG)) {

                    event.setCancelled(true);

                }
            }
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event){

        // The player stands at the respawn point only after this event.
        ReplicatorEggs.server.getScheduler().runTask(ReplicatorEggs.plugin,
                () -> spawnNewEgg(event.getPlayer(), true, false));

    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){

        // The contains check keeps each name listed at most once, even across repeated joins.
        if(!ReplicatorEggs.playerNamesNeeded.contains(event.getPlayer().getName())){

            ReplicatorEggs.playerNamesNeeded.add(event.getPlayer().getName());

        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event){

        if(!event.isCancelled()) {

            // Passing true for playerNameNeeded means only the first move while the name is still
            // listed spawns an egg. Later moves do nothing.
            spawnNewEgg(event.getPlayer(), false, true);

        }
    }

    public void spawnNewEgg(Player player, boolean isGlowing, boolean playerNameNeeded){

        // With playerNameNeeded false the egg always spawns. The remove still runs, so a respawn
        // or harvest egg also uses up a pending join egg.
        if(ReplicatorEggs.playerNamesNeeded.contains(player.getName()) || !playerNameNeeded) {

            ReplicatorEggs.playerNamesNeeded.remove(player.getName());

            Location eggLocation = player.getLocation();
            // Same X and Z as the player, at Y 200, so the egg drops onto them.
            eggLocation.setY(200);

            Projectile projectile = player.getWorld().spawn(eggLocation, Egg.class);
            projectile.setGlowing(isGlowing);

            player.sendMessage(ChatColor.GOLD.toString()+ChatColor.BOLD+"A new egg has spawned above you! Run for your life!");
        }
    }
}
