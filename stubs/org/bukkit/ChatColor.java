// Stand-in for the Spigot API.
package org.bukkit;

public enum ChatColor {

    GOLD('6'),
    BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
