// Stand-in for the Spigot API.
package org.bukkit;

public enum ChatColor {

    GOLD,
    BOLD;

    @Override
    public String toString() {
        return this == GOLD ? "\u00a76" : "\u00a7l";
    }
}
