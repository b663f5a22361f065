/*
 * Starts the plugin: it stores itself in a static field so the command executor and the listener
 * can reach the shared configuration. It then writes the default config and gives each loaded
 * world that lacks one a blockedcommands list, keyed by its lowercased name, holding two
 * placeholder entries. Last, it registers the /pwc executor and the command listener.
 */
package net.caltavia.pwc;

import java.util.ArrayList;

import net.caltavia.pwc.commands.pwcCommand;
import net.caltavia.pwc.listeners.CommandPreprocess;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public final class Core extends JavaPlugin {

    /**
     * Set on enable and cleared on disable, so getInstance returns null outside that span.
     */
    private static Core instance;

    @Override
    public void onEnable() {
        instance = this;
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[1/3] Checking configuration...");

        // Runs before the world loop so that config.yml exists from the bundled default before any
        // entries are added to it.
        saveDefaultConfig();

        Bukkit.getServer().getWorlds().forEach(world -> {
            // The lowercased key matches the lookups in the listener and in /pwc; only worlds
            // loaded at enable time are seeded here.
            if(!getConfig().isSet("blockedcommands." + world.getName().toLowerCase())) {
                ArrayList<String> examples = new ArrayList<>();
                examples.add("example");
                examples.add("example2");
                getConfig().set("blockedcommands." + world.getName().toLowerCase(), examples);
                Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Adding world (" + world.getName()+") into configuration.");
                saveConfig();
            }
        });

        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[2/3] Registering commands...");
        registerCommands();
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[3/3] Registering listeners...");
        registerListeners();

        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "-----------------------------");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "   ");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "PerWorldCommands enabled! v" + getDescription().getVersion());
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "-----------------------------");
    }

    @Override
    public void onDisable() {
        instance = null;

        reloadConfig();
    }

    public static Core getInstance() {
        return instance;
    }

    public void registerCommands() {
        getCommand("pwc").setExecutor(new pwcCommand());
    }

    public void registerListeners() {
        Bukkit.getServer().getPluginManager().registerEvents(new CommandPreprocess(), this);
    }
}
