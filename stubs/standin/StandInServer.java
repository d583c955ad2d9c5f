// Stand-in for a Minecraft server and its one world, run by console commands.
package standin;

import static java.util.Objects.requireNonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerHarvestBlockEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class StandInServer implements Server, World, PluginManager, BukkitScheduler {

    private record Task(Runnable task, long start, long period) implements BukkitTask {
    }

    private final long seed;
    final PrintStream out;
    final Map<Integer, StandInEntity> entities = new LinkedHashMap<>();
    private final Map<String, StandInEntity> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private int lastId;

    public StandInServer(long seed, PrintStream out) {
        this.seed = seed;
        this.out = out;
    }

    public static void main(String[] args) {
        StandInServer server = new StandInServer(args.length > 0 ? Long.parseLong(args[0]) : 0, System.out);
        server.load();
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::command);
    }

    /**
     * Reads plugin.yml with Properties, which splits a line at its first colon, rather than as
     * YAML as a Spigot server does; only the main entry is used.
     */
    public void load() {
        try {
            Properties description = new Properties();
            description.load(getClass().getResourceAsStream("/plugin.yml"));
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main"))
                    .getDeclaredConstructor().newInstance();
            plugin.setServer(this);
            plugin.onEnable();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the plug-in", e);
        }
    }

    public void command(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "player" -> {
                    Location at = at(words, 2);
                    StandInEntity player = players.computeIfAbsent(words[1],
                            name -> add(new StandInEntity(EntityType.PLAYER, name, at)));
                    player.location = at;
                    callEvent(new PlayerJoinEvent(player));
                }
                case "move" -> {
                    StandInEntity player = player(words[1]);
                    Location to = at(words, 2);
                    if (!callEvent(new PlayerMoveEvent(player)).isCancelled()) {
                        player.location = to;
                    }
                }
                case "respawn" -> {
                    StandInEntity player = player(words[1]);
                    callEvent(new PlayerRespawnEvent(player));
                    player.location = at(words, 2);
                }
                case "harvest" -> out.println(callEvent(new PlayerHarvestBlockEvent(player(words[1]))).isCancelled()
                        ? "cancelled" : "done");
                case "spawn" -> {
                    StandInEntity creature = new StandInEntity(EntityType.valueOf(words[1]), null, at(words, 3));
                    out.println(callEvent(new CreatureSpawnEvent(creature,
                            CreatureSpawnEvent.SpawnReason.valueOf(words[2]))).isCancelled()
                            ? "cancelled" : "spawned " + add(creature).id);
                }
                case "egg" -> out.println("egg " + spawn(at(words, 1), StandInEntity.class).id);
                case "land" -> {
                    StandInEntity projectile = entity(words[1]);
                    callEvent(new ProjectileHitEvent(projectile, words.length > 2 ? entity(words[2]) : null));
                    projectile.remove();
                }
                case "tick" -> {
                    // Time passes only through this command, where a Minecraft server ticks on its
                    // own, about twenty times a second. In each tick every due task runs, in the
                    // order it was scheduled.
                    for (long end = tick + Long.parseLong(words[1]); tick < end; tick++) {
                        for (Task task : tasks) {
                            if (tick >= task.start() && (tick - task.start()) % task.period() == 0) {
                                task.task().run();
                            }
                        }
                    }
                }
                case "list" -> entities.values().forEach(out::println);
                default -> throw new IllegalArgumentException("unknown command " + words[0]);
            }
        } catch (RuntimeException e) {
            out.println("error: " + e.getMessage());
        }
    }

    private StandInEntity add(StandInEntity entity) {
        entity.id = ++lastId;
        entity.server = this;
        entities.put(entity.id, entity);
        return entity;
    }

    private static Location at(String[] words, int from) {
        return new Location(Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]));
    }

    private StandInEntity player(String name) {
        return requireNonNull(players.get(name), "no player " + name);
    }

    private StandInEntity entity(String id) {
        return requireNonNull(entities.get(Integer.parseInt(id)), "no entity " + id);
    }

    // An event reaches every registered @EventHandler method whose one parameter fits it.
    public <E extends Event> E callEvent(E event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // A handler's exception stops dispatch and ends as an error line from
                        // command, while Spigot logs it and calls the remaining handlers.
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
        return event;
    }

    @Override
    public List<World> getWorlds() {
        return List.of(this);
    }

    @Override
    public long getSeed() {
        return seed;
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities.values());
    }

    // Only eggs are spawned: at rest and not glowing.
    @Override
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        return type.cast(add(new StandInEntity(EntityType.EGG, null, location)));
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Ignores the plugin argument, while Spigot refuses to register listeners for a plugin
        // that is not enabled.
        listeners.add(listener);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task timer = new Task(task, tick + delay, period);
        tasks.add(timer);
        return timer;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // A period of Long.MAX_VALUE is never reached again, so the task runs once, on the first
        // tick processed.
        return runTaskTimer(plugin, task, 0, Long.MAX_VALUE);
    }
}
