/* Stand-in for Bukkit's Objective: the scoreboard keeps each call's value. */
package org.bukkit.scoreboard;

public interface Objective {
    void setDisplayName(String displayName);
    void setDisplaySlot(DisplaySlot slot);
    void unregister();
}
