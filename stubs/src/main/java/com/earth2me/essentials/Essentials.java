/* Stand-in for the Essentials plugin: a user's nickname is the player's display name. */
package com.earth2me.essentials;

import org.bukkit.entity.Player;

public class Essentials {
    public User getUser(Player player) { return new User(player); }

    public record User(Player player) {
        public void setNickname(String nickname) { player.setDisplayName(nickname); }
    }
}
