// Stand-in for the Spigot API.
package org.bukkit.entity;

public interface Player extends Entity {

    String getName();

    void setHealth(double health);

    void sendMessage(String message);
}
