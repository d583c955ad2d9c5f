// Stand-in for the Spigot API.
package org.bukkit.entity;

public interface Projectile extends Entity {
}
