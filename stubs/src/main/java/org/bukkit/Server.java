// Stand-in for the Minecraft server: loads the plugin that plugin.yml names and hands it the commands
// that players type, one a line on standard input: <player> <world> <permissions|-> /<command> [args];
// a line that begins with / is typed at the console, which has every permission
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    final CommandSender console;
    private final PrintStream out;
    private final File pluginsFolder;
    private final List<World> worlds = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    public Server(PrintStream out, File pluginsFolder, String... worldNames) {
        this.out = out;
        this.pluginsFolder = pluginsFolder;
        console = new CommandSender("CONSOLE", Set.of(), out) {
            @Override
            public boolean hasPermission(String permission) {
                // Every permission is granted here, while Bukkit's console can lack one whose
                // default is false.
                return true;
            }
        };
        for (String name : worldNames) {
            worlds.add(new World(name));
        }
        Bukkit.server = this;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void enable() throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
    }

    public void dispatch(String line) throws Exception {
        if (line.startsWith("/")) {
            run(console, line);
            return;
        }
        String[] parts = line.split(" ", 4);
        if (parts.length < 4 || !parts[3].startsWith("/")) {
            out.println("Usage: <player> <world> <permissions|-> /<command> [args]");
            return;
        }
        Set<String> permissions = parts[2].equals("-") ? Set.of() : Set.of(parts[2].split(","));
        // A new Player and World are built for each line from the typed name, which need not be a
        // loaded world as it must be in Bukkit.
        Player player = new Player(parts[0], new World(parts[1]), permissions, out);
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, parts[3]);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        run(player, parts[3]);
    }

    private void run(CommandSender sender, String message) {
        String[] words = message.substring(1).split(" ");
        String label = words[0].substring(words[0].indexOf(':') + 1);
        // Only this plugin's commands are found, by lowercased label after any prefix; aliases are
        // not, unlike Bukkit.
        Command command = plugin.getCommand(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out, new File("plugins"), args);
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                server.dispatch(line);
            }
        }
        server.plugin.onDisable();
    }
}
