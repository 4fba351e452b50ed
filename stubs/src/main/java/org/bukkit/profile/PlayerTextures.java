// Stand-in for Bukkit's PlayerTextures.
package org.bukkit.profile;

import java.net.URL;

public class PlayerTextures {
    private URL skin;

    public URL getSkin() {
        return skin;
    }

    public void setSkin(URL skin) {
        // Any URL is kept; Bukkit rejects non-Minecraft skin URLs.
        this.skin = skin;
    }
}
