/*
 * Handles the colorupdate command by finding the named online player and rebuilding their
 * scoreboard team with their rank color and prefix. It then adds them to that team and recolors
 * their Essentials nickname, all through the shared PluginMain instance.
 */
package lee.code.nameplate;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (label.equalsIgnoreCase("colorupdate")) {
            if (args.length == 0) {
                sender.sendMessage(PluginMain.format("&eNamePlateColors > &cYou must provide a name."));
                return true;
            }
            // An unknown or offline name makes getPlayer return null, so the first dereference
            // throws. The player is looked up again in the handler so that a null pointer from
            // another cause, while the player is online, is rethrown rather than reported as
            // offline.
            try {
                Player target = Bukkit.getPlayer(args[0]);
                PluginMain.getPlugin().registerNameTag(target, ChatColor.valueOf(PluginMain.getPlugin().getNameColorForRank(target.getUniqueId())));
                // The team exists only because registerNameTag just created it under the player's
                // name.
                PluginMain.getPlugin().scoreboard.getTeam(target.getName()).addEntry(target.getName());
                PluginMain.getPlugin().setDisplayNameColorEssentials(target);
                sender.sendMessage(PluginMain.format("&eNamePlateColors > &aThe player &6" + target.getName() + " &aname color has been updated."));
                return true;
            } catch (NullPointerException exception) {
                if (Bukkit.getPlayer(args[0]) != null) throw exception;
                sender.sendMessage(PluginMain.format("&eNamePlateColors > &cThe player &6" + args[0] + " &cis not online."));
                return false;
            }
        }
        return false;
    }
}
