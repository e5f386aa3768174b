// Stands in for Paper's server API: only the members that dlib and its tests call.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements HumanEntity {
    private InventoryView openInventory;

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(this, inventory);
        return openInventory;
    }

    public InventoryView openAnvil(Location location, boolean force) {
        return openInventory(new AnvilInventory());
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        closeInventory(InventoryCloseEvent.Reason.PLUGIN);
    }

    /** The view is no longer open while its close event runs, so a handler that closes again does nothing. */
    public void closeInventory(InventoryCloseEvent.Reason reason) {
        InventoryView view = openInventory;
        if (view == null) {
            return;
        }
        openInventory = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view, reason));
    }
}
