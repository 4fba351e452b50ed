// Stand-in for Bukkit's PlayerProfile.
package org.bukkit.profile;

public class PlayerProfile {
    private PlayerTextures textures = new PlayerTextures();

    public PlayerTextures getTextures() {
        return textures;
    }

    public void setTextures(PlayerTextures textures) {
        // Keeps the given object; Bukkit copies the textures instead.
        this.textures = textures;
    }
}
