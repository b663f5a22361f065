/*
 * Enables the plugin under the stub Server in a fresh folder, types lines as the player Steve and
 * compares what is printed; start must run before type. All messages land in one shared byte
 * stream, and config.yml is read back from disk with YamlConfiguration to check what was saved.
 */
package net.caltavia.pwc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PerWorldCommandsTest {

    /**
     * Each line ends in a newline because the stub sender prints with println.
     */
    private static final String HELP = "§e/pwc reload §8-§f reload configuration\n§e/pwc info §8-§f get plugin specifications\n"
            + "§e/pwc add <command> <world> §8-§f block command in world\n§e/pwc remove <command> <world> §8-§f unblock command in world\n";

    /**
     * JUnit makes a new empty folder for each test, so no config.yml carries over between tests.
     */
    @TempDir
    File plugins;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    private void start(String... worlds) throws Exception {
        server = new Server(new PrintStream(out, true, UTF_8), plugins, worlds);
        server.enable();
    }

    // what the player Steve gets for a typed line: <world> <permissions> /<command>
    private String type(String line) throws Exception {
        // Clearing the buffer first leaves only this line's output.
        out.reset();
        server.dispatch("Steve " + line);
        // Removes every sender prefix, e.g. "Steve: Unknown command." becomes "Unknown command.".
        return out.toString(UTF_8).replace("Steve: ", "");
    }

    private File config() {
        return new File(plugins, "PerWorldCommands/config.yml");
    }

    private List<String> blocked(String world) {
        // Reads the file on disk, so only changes the plugin has saved show here.
        return YamlConfiguration.loadConfiguration(config()).getStringList("blockedcommands." + world);
    }

    private void writeConfig(String yaml) throws Exception {
        config().getParentFile().mkdirs();
        Files.writeString(config().toPath(), yaml);
    }

    @Test
    void enableAddsEachWorldAndKeepsAListThatIsSet() throws Exception {
        writeConfig("blockedcommands:\n  world: [home]\n");
        // Expects the key nether in lower case, and example and example2 for that world, which the
        // file lacks.
        start("world", "Nether");
        assertEquals(List.of("home"), blocked("world"));
        assertEquals(List.of("example", "example2"), blocked("nether"));
    }

    @Test
    void noArgsOrWrongCountPrintsHelp() throws Exception {
        start("world");
        assertEquals(HELP, type("world - /pwc"));
        // Two arguments after add instead of three.
        assertEquals(HELP, type("world - /pwc add home"));
    }

    @Test
    void infoPrintsVersionFromPluginYml() throws Exception {
        start("world");
        assertEquals("§ePerWorldCommands §8-§6 v1.0\n§eAuthor: §6ExampleDev\n", type("world pwc.info /pwc info"));
        out.reset();
        // A line starting with / goes to the console, whose output keeps its CONSOLE prefix
        // because out is read directly.
        server.dispatch("/pwc info");
        assertEquals("CONSOLE: §ePerWorldCommands §8-§6 v1.0\nCONSOLE: §eAuthor: §6ExampleDev\n", out.toString(UTF_8));
    }

    @Test
    void reloadReadsConfigFromDiskOnlyWithPermission() throws Exception {
        start("world");
        // A dash gives Steve no permissions.
        assertEquals("§cYou need the permission §4pwc.reload§c.\n", type("world - /pwc reload"));
        // Edited after enable, so /home is blocked only if reload rereads the file.
        writeConfig(Files.readString(config().toPath()).replace("example2", "home"));
        assertEquals("§aConfiguration was reloaded.\n", type("world pwc.reload /pwc reload"));
        assertEquals("§cCommand §4/home §cis blocked in world §4world§c.\n", type("world - /home"));
    }

    @Test
    void addBlocksAndSaves() throws Exception {
        start("world");
        // Typed as Home, expected to be saved and echoed as home.
        assertEquals("§aCommand §2/home §awas blocked in world §2world\n", type("world pwc.add /pwc add Home world"));
        assertEquals(List.of("example", "example2", "home"), blocked("world"));
        assertEquals("§cThis command is already blocked.\n", type("world pwc.add /pwc add home world"));
        assertEquals("§cThis defined world is not in configuration.\n", type("world pwc.add /pwc add home nether"));
    }

    @Test
    void removeUnblocksAndSaves() throws Exception {
        start("world");
        assertEquals("§aCommand §2/example §awas unblocked in world §2world\n", type("world pwc.* /pwc remove example world"));
        assertEquals(List.of("example2"), blocked("world"));
        assertEquals("§cThis command is not blocked.\n", type("world pwc.* /pwc remove example world"));
    }

    @Test
    void blockedCommandIsCancelledInItsWorldOnly() throws Exception {
        start("world", "Lobby");
        type("Lobby pwc.add /pwc add pwc Lobby");
        String blocked = "§cCommand §4/pwc §cis blocked in world §4Lobby§c.\n";
        assertEquals(blocked, type("Lobby - /pwc"));
        // The namespaced label and extra arguments are still caught, while pwcx below is not.
        assertEquals(blocked, type("Lobby - /PerWorldCommands:pwc info"));
        assertEquals("Unknown command.\n", type("Lobby - /pwcx"));
        // Blocked only in Lobby, and pwc.bypass or pwc.* lets it through there.
        assertEquals(HELP, type("world - /pwc"));
        assertEquals(HELP, type("Lobby pwc.bypass /pwc"));
        assertEquals(HELP, type("Lobby pwc.* /pwc"));
    }
}
