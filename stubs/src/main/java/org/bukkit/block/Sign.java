// Stand-in for Bukkit 1.12's Sign: a sign's four lines.
package org.bukkit.block;

public class Sign extends BlockState {

    private final String[] lines;

    public Sign(String[] lines) {
        this.lines = lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }
}
