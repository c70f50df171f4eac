/* Stand-in for Bukkit's Player: a name, its offline-mode UUID and a display name. */
package org.bukkit.entity;

import java.util.UUID;

public class Player {
    final String name;
    String displayName;

    public Player(String name) { this.name = displayName = name; }
    public String getName() { return name; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String toString() { return name + ": " + displayName; }
}
