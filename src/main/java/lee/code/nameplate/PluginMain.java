/*
 * Colors player name tags by LuckPerms primary group on the main scoreboard. On enable it saves
 * the default config and stores the instance that Commands reaches through getPlugin. It then
 * optionally adds a health objective below names and registers the command and join listener. On
 * each join, and on colorupdate, a team named after the player is rebuilt with the group's color
 * and prefix, the player joins it, and the Essentials nickname may be recolored.
 */
package lee.code.nameplate;

import com.earth2me.essentials.Essentials;

import java.util.UUID;

import net.luckperms.api.LuckPermsProvider;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.RenderType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class PluginMain extends JavaPlugin implements Listener {

    private static PluginMain plugin;
    public Scoreboard scoreboard;

    @Override
    public void onEnable() {
        this.getConfig().options().copyDefaults();
        saveDefaultConfig();
        // Set before the executor is registered, so getPlugin returns this instance by the time
        // colorupdate can run.
        plugin = this;
        this.scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        registerHealthBar();
        getCommand("colorupdate").setExecutor(new Commands());
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    /**
     * Unregisters any team already named after the player, since registering a duplicate name
     * fails, then builds a fresh one. For the listed versions the color code is appended after the
     * LuckPerms prefix. Otherwise the team color is set and the prefix holds only the LuckPerms
     * prefix, which is empty when none is set. Callers add the player to the team afterwards.
     */
    public void registerNameTag(Player player, ChatColor color) {
        if (getVersion().equalsIgnoreCase("v1_8_R3") || getVersion().equalsIgnoreCase("v1_8_R1") ||
                getVersion().equalsIgnoreCase("v1_11_R1") || getVersion().equalsIgnoreCase("v1_10_R1") ||
                getVersion().equalsIgnoreCase("v1_9_R1")) {
            if (this.scoreboard.getTeam(player.getName()) != null) this.scoreboard.getTeam(player.getName()).unregister();
            Team team = this.scoreboard.registerNewTeam(player.getName());
            final String prefix = LuckPermsProvider.get().getUserManager().getUser(player.getUniqueId()).getCachedData().getMetaData().getPrefix();
            team.setPrefix(format((prefix == null ? "" : prefix) + color));
        } else {
            if (this.scoreboard.getTeam(player.getName()) != null) this.scoreboard.getTeam(player.getName()).unregister();
            Team team = this.scoreboard.registerNewTeam(player.getName());
            team.setColor(color);
            final String prefix = LuckPermsProvider.get().getUserManager().getUser(player.getUniqueId()).getCachedData().getMetaData().getPrefix();
            team.setPrefix(format(prefix == null ? "" : prefix));
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        registerNameTag(p, ChatColor.valueOf(getNameColorForRank(p.getUniqueId())));
        // The team exists only after registerNameTag above, so this order is required.
        this.scoreboard.getTeam(p.getName()).addEntry(p.getName());
        setDisplayNameColorEssentials(event.getPlayer());
    }

    /**
     * Returns RankColors.<group>.color for the player's primary group, or BLUE when no key
     * matches. Callers pass the result to ChatColor.valueOf, so it must be an enum constant name
     * such as RED.
     */
    public String getNameColorForRank(UUID uuid) {
        String rank = LuckPermsProvider.get().getUserManager().getUser(uuid).getPrimaryGroup();
        for (String key : getConfig().getConfigurationSection("RankColors").getKeys(false)) {
            if (key.equals(rank)) {
                return getConfig().getConfigurationSection("RankColors." + rank).getString("color");
            }
        }
        return "BLUE";
    }

    /**
     * Acts only when DisplayHealth is true, replacing any existing objective named health with one
     * on the health criterion shown below names. The listed versions set the display name
     * separately, while others pass it with RenderType.HEARTS at creation.
     */
    public void registerHealthBar() {
        if (getVersion().equalsIgnoreCase("v1_8_R3") || getVersion().equalsIgnoreCase("v1_8_R1") ||
                getVersion().equalsIgnoreCase("v1_12_R1") || getVersion().equalsIgnoreCase("v1_11_R1") ||
                getVersion().equalsIgnoreCase("v1_10_R1") || getVersion().equalsIgnoreCase("v1_9_R1")) {
            if (getConfig().getBoolean("DisplayHealth")) {
                if (this.scoreboard.getObjective("health") != null) this.scoreboard.getObjective("health").unregister();
                Objective objective = this.scoreboard.registerNewObjective("health", "health");
                objective.setDisplayName(format("&c\u2764"));
                objective.setDisplaySlot(DisplaySlot.BELOW_NAME);
            }
        } else {
            if (getConfig().getBoolean("DisplayHealth")) {
                if (this.scoreboard.getObjective("health") != null) this.scoreboard.getObjective("health").unregister();
                Objective objective = this.scoreboard.registerNewObjective("health", "health", format("&c\u2764"), RenderType.HEARTS);
                objective.setDisplaySlot(DisplaySlot.BELOW_NAME);
            }
        }
    }

    public void setDisplayNameColorEssentials(Player player) {
        if (getConfig().getBoolean("EssentialsColorSupport")) {
            Essentials ess = (Essentials) Bukkit.getServer().getPluginManager().getPlugin("Essentials");
            // For example, RED yields §c followed by the player's name.
            ess.getUser(player).setNickname(ChatColor.valueOf(getNameColorForRank(player.getUniqueId())) + player.getName());
        }
    }

    /**
     * Turns & codes into section-sign codes, e.g. "&aHi" becomes "§aHi".
     */
    public static String format(String format) {
        return ChatColor.translateAlternateColorCodes('&', format);
    }

    public static PluginMain getPlugin() {
        return plugin;
    }

    public String getVersion() {
        // A package ending in .v1_8_R3 gives v1_8_R3, the form the version checks compare against.
        String packageName = getServer().getClass().getPackage().getName();
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
