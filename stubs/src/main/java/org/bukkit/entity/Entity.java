// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

public class Entity {
    private boolean glowing;

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }
}
