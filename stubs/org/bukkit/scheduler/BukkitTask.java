// Stand-in for the Spigot API.
package org.bukkit.scheduler;

/**
 * Bukkit's task also offers getTaskId and cancel.
 */
public interface BukkitTask {
}
