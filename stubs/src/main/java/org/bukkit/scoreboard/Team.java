/* Stand-in for Bukkit's Team: the scoreboard keeps each call's value. */
package org.bukkit.scoreboard;

import org.bukkit.ChatColor;

public interface Team {
    void setPrefix(String prefix);
    void setColor(ChatColor color);
    void addEntry(String entry);
    void unregister();
}
