// Stand-in for the Spigot API.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;

    /**
     * Spigot's JavaPlugin has no public setServer.
     */
    public final void setServer(Server server) {
        this.server = server;
    }

    public final Server getServer() {
        return server;
    }
}
