/*
 * Runs the plugin end to end on the stub server: each test builds a fresh server in a temporary
 * folder, loads the plugin named by plugin.yml on the test classpath, and compares the messages
 * sent and the scoreboard dump with fixed text.
 */
package lee.code.nameplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginMainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Steve joins as a member, is made a prefixless admin, the commands run; gives their messages and the scoreboard.
     */
    private String run(String... commands) throws Exception {
        Bukkit server = new Bukkit(folder.getRoot());
        StringBuilder messages = new StringBuilder();
        server.load(getClass().getClassLoader());
        server.setRank("Steve", "default", "&7[Member] ");
        server.join("Steve");
        // Rank changes made after the join show only once a command such as colorupdate reapplies
        // them.
        server.setRank("Steve", "admin", null);
        for (String command : commands) server.dispatchCommand(messages::append, command);
        // Messages are joined with no separator, ahead of the scoreboard's objectives and teams
        // lines.
        return messages + server.getMainScoreboard().toString();
    }

    @Test
    public void startAndJoin() throws Exception {
        assertEquals("objectives [health {DisplayName=§c❤, DisplaySlot=BELOW_NAME, RenderType=HEARTS}]\n"
                + "teams [Steve {Color=§7, Entries=[Steve], Prefix=§7[Member] }]\n", run());
        assertTrue(new File(folder.getRoot(), "plugins/NamePlateColors/config.yml").exists());
    }

    @Test
    public void colorUpdate() throws Exception {
        // The usage line comes only after the offline-name message, so only that call returned
        // false.
        assertEquals("§eNamePlateColors > §aThe player §6Steve §aname color has been updated."
                + "§eNamePlateColors > §cYou must provide a name."
                + "§eNamePlateColors > §cThe player §6Alex §cis not online./colorupdate <player>"
                + "teams [Steve {Color=§9, Entries=[Steve], Prefix=}]",
                run("colorupdate steve", "colorupdate", "colorupdate Alex").replaceAll("objectives.*\n|\n", ""));
    }

    @Test
    public void essentialsNickname() throws Exception {
        // This file takes the place of the jar's config, and red for the default group shows as §c
        // because RED has ordinal 12.
        Files.writeString(folder.newFolder("plugins", "NamePlateColors").toPath().resolve("config.yml"),
                "{EssentialsColorSupport: true, RankColors: {default: {color: RED}}}");
        run();
        // getPlayer is static and reads the server that run built last.
        assertEquals("§cSteve", Bukkit.getPlayer("Steve").getDisplayName());
    }
}
