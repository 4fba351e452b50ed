// Stand-in for Bukkit's Material: the materials used here.
package org.bukkit;

public enum Material {
    COD, SALMON, PLAYER_HEAD, STRING, SPIDER_EYE
}
