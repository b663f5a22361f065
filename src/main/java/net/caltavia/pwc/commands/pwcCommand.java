/*
 * Handles /pwc by argument count: none prints usage, one runs reload or info, three adds or
 * removes a command name in a world's blocked list, and other counts print usage. Each action
 * checks its own node or the pwc.* wildcard; without either it sends messages.noperm with
 * %permission% filled in. Add and remove copy the world's list, require the world to be loaded,
 * change the copy, put it back into the config and save it. Command and world names are
 * lowercased, as the listener expects.
 */
package net.caltavia.pwc.commands;

import java.util.ArrayList;

import net.caltavia.pwc.Core;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class pwcCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender p, Command command, String label, String[] args) {

        // With no arguments the usage text serves as help.
        if(args.length == 0) {
            p.sendMessage("§e/pwc reload §8-§f reload configuration");
            p.sendMessage("§e/pwc info §8-§f get plugin specifications");
            p.sendMessage("§e/pwc add <command> <world> §8-§f block command in world");
            p.sendMessage("§e/pwc remove <command> <world> §8-§f unblock command in world");
            return true;
        }

        // With one argument, add without its operands and any unknown word fall back to the usage
        // text.
        if(args.length == 1) {
            if(args[0].equalsIgnoreCase("reload")) {
                if (!p.hasPermission("pwc.reload") && !p.hasPermission("pwc.*")) {
                    // Colour codes written with & are translated first, then the node name
                    // replaces %permission%.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.getInstance().getConfig().getString("messages.noperm")).replace("%permission%", "pwc.reload"));
                    return true;
                }

                // Rereads config.yml from disk; the listener reads the config on every command, so
                // lists edited in the file apply at once.
                Core.getInstance().reloadConfig();
                p.sendMessage("§aConfiguration was reloaded.");
                return true;
            }

            else if(args[0].equalsIgnoreCase("info")) {
                if (!p.hasPermission("pwc.info") && !p.hasPermission("pwc.*")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.getInstance().getConfig().getString("messages.noperm")).replace("%permission%", "pwc.info"));
                    return true;
                }

                p.sendMessage("§ePerWorldCommands §8-§6 v" + Core.getInstance().getDescription().getVersion());
                p.sendMessage("§eAuthor: §6ExampleDev");
                return true;
            }

            else if(args[0].equalsIgnoreCase("add")) {
                p.sendMessage("§e/pwc reload §8-§f reload configuration");
                p.sendMessage("§e/pwc info §8-§f get plugin specifications");
                p.sendMessage("§e/pwc add <command> <world> §8-§f block command in world");
                p.sendMessage("§e/pwc remove <command> <world> §8-§f unblock command in world");
                return true;
            }

            else {
                p.sendMessage("§e/pwc reload §8-§f reload configuration");
                p.sendMessage("§e/pwc info §8-§f get plugin specifications");
                p.sendMessage("§e/pwc add <command> <world> §8-§f block command in world");
                p.sendMessage("§e/pwc remove <command> <world> §8-§f unblock command in world");
                return true;
            }
        }

        // args[1] is the command name without a slash and args[2] the world, e.g. /pwc add Spawn
        // World stores spawn under blockedcommands.world.
        if(args.length == 3) {
            if(args[0].equalsIgnoreCase("add")) {
                if (!p.hasPermission("pwc.add") && !p.hasPermission("pwc.*")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.getInstance().getConfig().getString("messages.noperm")).replace("%permission%", "pwc.add"));
                    return true;
                }

                ArrayList<String> worlds = new ArrayList<>();
                ArrayList<String> blockedCommands = new ArrayList<>();
                // getStringList gives an empty list for a missing key, so a world that was never
                // seeded starts empty; the copy is mutable.
                blockedCommands.addAll(Core.getInstance().getConfig().getStringList("blockedcommands." + args[2].toLowerCase()));

                // The world check below compares against the worlds loaded now, not against keys
                // already in the config.
                Bukkit.getServer().getWorlds().forEach(world -> {
                    worlds.add(world.getName().toLowerCase());
                });

                if(worlds.contains(args[2].toLowerCase())) {
                    // Refuses a name that is already listed, so add never writes a duplicate.
                    if(blockedCommands.contains(args[1].toLowerCase())) {
                        p.sendMessage("§cThis command is already blocked.");
                        return true;
                    }

                    try {
                        blockedCommands.add(args[1].toLowerCase());
                        // set replaces the whole list in memory, which the listener sees
                        // immediately; saveConfig then writes it to disk.
                        Core.getInstance().getConfig().set("blockedcommands." + args[2].toLowerCase(), blockedCommands);
                        p.sendMessage("§aCommand §2/"+args[1].toLowerCase()+" §awas blocked in world §2" + args[2].toLowerCase());
                        Core.getInstance().saveConfig();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        p.sendMessage("§4ERROR OCCURED: §cPlease check log and contact developer.");
                        return true;
                    }
                }
                else {
                    p.sendMessage("§cThis defined world is not in configuration.");
                    return true;   
                }
            }

            else if(args[0].equalsIgnoreCase("remove")) {
                if (!p.hasPermission("pwc.remove") && !p.hasPermission("pwc.*")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.getInstance().getConfig().getString("messages.noperm")).replace("%permission%", "pwc.remove"));
                    return true;
                }

                ArrayList<String> worlds = new ArrayList<>();
                ArrayList<String> blockedCommands = new ArrayList<>();
                blockedCommands.addAll(Core.getInstance().getConfig().getStringList("blockedcommands." + args[2].toLowerCase()));

                Bukkit.getServer().getWorlds().forEach(world -> {
                    worlds.add(world.getName().toLowerCase());
                });

                // The world must be loaded now; its list may still be empty, which the next check
                // reports as not blocked.
                if(!worlds.contains(args[2].toLowerCase())) {
                    p.sendMessage("§cThis defined world is not in configuration.");
                    return true;
                }

                if(!blockedCommands.contains(args[1].toLowerCase())) {
                    p.sendMessage("§cThis command is not blocked.");
                    return true;
                }

                try {

                    // remove(Object) drops only the first equal entry, which is enough when add
                    // has kept the list free of duplicates.
                    blockedCommands.remove(args[1].toLowerCase());
                    Core.getInstance().getConfig().set("blockedcommands." + args[2].toLowerCase(), blockedCommands);
                    p.sendMessage("§aCommand §2/"+args[1].toLowerCase()+" §awas unblocked in world §2" + args[2].toLowerCase());
                    Core.getInstance().saveConfig();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    p.sendMessage("§4ERROR OCCURED: §cPlease check log and contact developer.");
                    return true;
                }
            }
            else {
              // Any other word with three arguments ends without a reply.
              return true;
            }
        }
        else {
            p.sendMessage("§e/pwc reload §8-§f reload configuration");
            p.sendMessage("§e/pwc info §8-§f get plugin specifications");
            p.sendMessage("§e/pwc add <command> <world> §8-§f block command in world");
            p.sendMessage("§e/pwc remove <command> <world> §8-§f unblock command in world");
            return true;
        }
    }
}
