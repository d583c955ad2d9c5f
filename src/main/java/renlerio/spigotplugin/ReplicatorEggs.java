/*
 * Plugin entry point that publishes shared state in static fields for EggListener and schedules
 * EggLoop to run every tick, with no initial delay.
 */
package renlerio.spigotplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class ReplicatorEggs extends JavaPlugin {

    public static Plugin plugin;
    public static Random random = new Random();
    public static Server server;
    public static List<String> playerNamesNeeded;

    @Override
    public void onEnable() {

        // Created before the listener is registered, so the join and move handlers never see it
        // unset.
        playerNamesNeeded = new ArrayList<>();

        plugin = this;
        server = getServer();

        // Seeding from the first world's seed makes the harvest rolls repeat for that world.
        random.setSeed(server.getWorlds().get(0).getSeed());

        getServer().getPluginManager().registerEvents(new EggListener(), this);

        getServer().getScheduler().runTaskTimer(
                this,
                new EggLoop(),
                0,
                1
        );
    }

    @Override
    public void onDisable() {
    }
}
