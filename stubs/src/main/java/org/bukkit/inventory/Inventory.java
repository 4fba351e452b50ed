// Stand-in for Bukkit's Inventory; a stack of 0 counts as empty.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /**
     * Each stack takes one empty slot whole, unlike Bukkit, which first tops up similar stacks and
     * splits by maximum stack size.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int slot = 0;
            while (slot < items.length && items[slot] != null && items[slot].getAmount() > 0) {
                slot++;
            }
            if (slot < items.length) {
                items[slot] = add[i];
            } else {
                left.put(i, add[i]);
            }
        }
        return left;
    }

    public void clear() {
        Arrays.fill(items, null);
    }
}
