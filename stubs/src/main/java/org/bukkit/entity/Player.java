// Stand-in for the Bukkit API: a player in a world.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private final World world;

    public Player(String name, World world, Set<String> permissions, PrintStream out) {
        super(name, permissions, out);
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
