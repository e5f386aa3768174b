// Stands in for Paper's server API: only the members that dlib and its tests call.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** A player's open view of a top inventory; raw slots past it are the player's own inventory, at {@link #convertSlot}. */
public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public ItemStack getItem(int rawSlot) {
        return rawSlot < top.getSize() ? top.getItem(rawSlot) : player.getInventory().getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        (rawSlot < top.getSize() ? top : player.getInventory()).setItem(convertSlot(rawSlot), item);
    }

    /**
     * Linear here; Bukkit maps the last nine raw slots to the hotbar.
     */
    public int convertSlot(int rawSlot) {
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }

    public void close() {
        player.closeInventory();
    }
}
