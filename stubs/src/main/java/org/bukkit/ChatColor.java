/* Stand-in for Bukkit's ChatColor: the 16 colors and their '§' codes. */
package org.bukkit;

public enum ChatColor {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
    DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE;

    public String toString() { return "§" + Integer.toHexString(ordinal()); }

    public static String translateAlternateColorCodes(char alt, String text) {
        // Bukkit also lowercases the code letter, so &A gives §a there but §A here.
        return text.replaceAll(alt + "([0-9a-fk-orA-FK-OR])", "§$1");
    }
}
