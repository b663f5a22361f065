/*
 * Cancels a player's command when its first word is on the blocked list of the player's current
 * world, and replies with messages.blocked. Holders of pwc.bypass or pwc.* skip the check; for
 * everyone else the list is read from the config on each command.
 */
package net.caltavia.pwc.listeners;

import java.util.List;

import net.caltavia.pwc.Core;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandPreprocess implements Listener {

    @EventHandler
    public void CommandBlocker(PlayerCommandPreprocessEvent e) {

        Player p = e.getPlayer();

        if(p.hasPermission("pwc.bypass") || p.hasPermission("pwc.*")) {
            return;
        }

        List<String> blockedCommands = Core.getInstance().getConfig().getStringList("blockedcommands."+p.getWorld().getName().toLowerCase());

        String message = e.getMessage().toLowerCase();
        String unprefixedMessage = stripNamespace(message);

        for (String command : blockedCommands) {
            String blocked = "/" + command.toLowerCase() + " ";
            // The trailing spaces make only whole first words match: blocked tp catches /tp bob
            // and /tp but not /tpa, and /minecraft:tp x matches through its stripped form.
            if((message + " ").startsWith(blocked) || (unprefixedMessage + " ").startsWith(blocked)) {
                e.setCancelled(true);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Core.getInstance().getConfig().getString("messages.blocked")).replace("%command-name%", "/" + command).replace("%world-name%", p.getWorld().getName()));
                return;
            }
        }
    }

    /**
     * Drops a namespace that comes before the first space: /essentials:home a becomes /home a,
     * while /say a:b stays unchanged because the space comes first.
     */
    private static String stripNamespace(String message) {
        int space = message.indexOf(' ');
        int colon = message.indexOf(':');
        if (colon > 0 && (space < 0 || colon < space)) {
            return "/" + message.substring(colon + 1);
        }
        return message;
    }
}
