// Stand-in for the Bukkit API: the static door to the running server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

    /**
     * Each new Server overwrites this; Bukkit lets the server be set once.
     */
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }
}
