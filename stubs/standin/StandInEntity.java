// Stand-in for a Minecraft server's entities: one class for every type; only a player has a name.
package standin;

import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public final class StandInEntity implements Egg, Player {

    final EntityType type;
    private final String name;
    Location location;
    StandInServer server;
    int id;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean glowing;
    private double health = 20;

    StandInEntity(EntityType type, String name, Location location) {
        this.type = type;
        this.name = name;
        this.location = location.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return server;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public void remove() {
        server.entities.remove(id);
    }

    @Override
    public void setVelocity(Vector velocity) {
        // Only stores the velocity: no tick moves the entity by it, unlike a Minecraft server.
        this.velocity = velocity;
    }

    @Override
    public boolean isGlowing() {
        return glowing;
    }

    @Override
    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setHealth(double health) {
        // Stores any value, where Spigot rejects health outside zero to the maximum.
        this.health = health;
    }

    @Override
    public void sendMessage(String message) {
        server.out.println(name + " <- " + message);
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%d %s %.2f %.2f %.2f v %.2f %.2f %.2f %s", id, type,
                location.getX(), location.getY(), location.getZ(), velocity.getX(), velocity.getY(),
                velocity.getZ(), glowing ? "glowing" : "plain") + (name == null ? "" : " " + name + " " + health);
    }
}
