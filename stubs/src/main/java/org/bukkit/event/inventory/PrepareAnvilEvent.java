// Stands in for Paper's server API: only the members that dlib and its tests call.
package org.bukkit.event.inventory;

import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryView;

public class PrepareAnvilEvent extends InventoryEvent {
    public PrepareAnvilEvent(InventoryView view) {
        super(view);
    }

    public AnvilInventory getInventory() {
        return (AnvilInventory) getView().getTopInventory();
    }
}
