// Stand-in for Bukkit's SkullMeta.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {
    private PlayerProfile profile;

    public void setOwnerProfile(PlayerProfile profile) {
        this.profile = profile;
    }

    public String toString() {
        return super.toString() + " skin=" + (profile == null ? null : profile.getTextures().getSkin());
    }
}
