/* Stand-in for the Minecraft server, Bukkit's static entry point and the LuckPerms plugin (behind the real LuckPerms
 * API), in one class; its main is a console. */
package org.bukkit;

import com.earth2me.essentials.Essentials;
import java.io.File;
import java.lang.reflect.*;
import java.util.*;
import net.luckperms.api.*;
import net.luckperms.api.model.user.User;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    static Bukkit server;
    final File folder;
    final Map<String, Command> commands = new HashMap<>();
    final List<Listener> listeners = new ArrayList<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final Scoreboard scoreboard = new Scoreboard();
    final Map<UUID, String[]> ranks = new HashMap<>();

    public Bukkit(File folder) throws ReflectiveOperationException {
        this.folder = folder;
        server = this;
        Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        register.setAccessible(true);
        register.invoke(null, luckPerms(LuckPerms.class, null));
    }

    public static Bukkit getServer() { return server; }
    public static Bukkit getPluginManager() { return server; }
    public static Bukkit getScoreboardManager() { return server; }
    /**
     * This is an exact lookup that ignores case, while Bukkit's getPlayer also accepts a unique
     * name prefix, so "ste" finds Steve there but gives null here.
     */
    public static Player getPlayer(String name) { return server.players.get(name.toLowerCase()); }
    public Object getPlugin(String name) { return name.equals("Essentials") ? new Essentials() : null; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public Scoreboard getMainScoreboard() { return scoreboard; }
    public Command getCommand(String name) { return commands.get(name); }

    /** Reads plugin.yml, registers its commands, creates its main class and enables it. */
    public void load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, c) -> commands.put(name, new Command(c.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.setDataFolder(new File(folder, "plugins/" + yml.get("name")));
        plugin.onEnable();
    }

    public void setRank(String player, String group, String prefix) { ranks.put(new Player(player).getUniqueId(), new String[] {group, prefix}); }

    /** Answers from the ranks set here, else "default" and no prefix; other getters lead to the next interface. */
    Object luckPerms(Class<?> type, String[] rank) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> switch (method.getName()) {
            case "getUser" -> luckPerms(User.class, ranks.getOrDefault(args[0], new String[] {"default", null}));
            case "getPrimaryGroup" -> rank[0];
            case "getPrefix" -> rank[1];
            default -> luckPerms(method.getReturnType(), rank);
        });
    }

    public void join(String name) {
        Player player = new Player(name);
        players.put(name.toLowerCase(), player);
        for (Listener listener : listeners) for (Method method : listener.getClass().getMethods()) {
            // Every @EventHandler method gets the join event whatever its parameter type, where
            // Bukkit passes each event only to handlers declared for it.
            if (method.isAnnotationPresent(EventHandler.class)) try { method.invoke(listener, new PlayerJoinEvent(player)); }
            catch (ReflectiveOperationException e) { System.out.println("Could not pass PlayerJoinEvent: " + e.getCause()); }
        }
    }

    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = commands.get(words[0]);
        // On a false return Bukkit sends the usage with <command> replaced by the label and split
        // into lines, while this stub sends it unchanged.
        if (command == null) sender.sendMessage("Unknown command.");
        else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) sender.sendMessage(command.usage);
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Bukkit server = new Bukkit(new File("."));
        server.load(Bukkit.class.getClassLoader());
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            String[] words = line.split(" ", 4);
            if (words[0].equals("join")) server.join(words[1]);
            else if (words[0].equals("lp")) server.setRank(words[1], words[2], words.length > 3 ? words[3] : null);
            else server.dispatchCommand(System.out::println, line);
            System.out.println(server.scoreboard + "players " + server.players.values());
        }
    }
}
