// Stand-in for Bukkit's Bukkit: the running server, reached statically.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces any server; Bukkit's setServer throws once one is set.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Player[] getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static int getMaxPlayers() {
        return server.getMaxPlayers();
    }

    public static Logger getLogger() {
        return server.getLogger();
    }
}
