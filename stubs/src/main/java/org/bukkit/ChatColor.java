// Stand-in for Bukkit 1.12's ChatColor: a colour prints as the section sign and its code.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), GRAY('7'), RED('c');

    private static final String CODES = "[0-9A-Fa-fK-Ok-oRr]";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // The code's case is kept here; Bukkit also lowercases it.
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=" + CODES + ")", "\u00a7");
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7" + CODES, "");
    }
}
