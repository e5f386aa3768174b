// Stands in for Paper's server API: only the members that dlib and its tests call.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player implements HumanEntity {
    private final Inventory inventory = new Inventory(36, Component.empty());
    private InventoryView openInventory;

    public Inventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(this, inventory);
        return openInventory;
    }

    public InventoryView openAnvil(Location location, boolean force) {
        return openInventory(new AnvilInventory());
    }

    /**
     * Null after a close in this stub; Bukkit gives the player's own inventory view instead.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        closeInventory(InventoryCloseEvent.Reason.PLUGIN);
    }

    /**
     * The view is no longer open while its close event runs, so a handler that closes again does nothing.
     * After the event, an anvil's input slot 0 (the only one dlib fills) goes back to the player's first empty slot.
     */
    public void closeInventory(InventoryCloseEvent.Reason reason) {
        InventoryView view = openInventory;
        if (view == null) {
            return;
        }
        openInventory = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view, reason));
        if (view.getTopInventory() instanceof AnvilInventory anvil) {
            ItemStack item = anvil.getItem(0);
            anvil.setItem(0, null);
            for (int slot = 0; item != null && slot < inventory.getSize(); slot++) {
                if (inventory.getItem(slot) == null) {
                    inventory.setItem(slot, item);
                    item = null;
                }
            }
        }
    }
}
