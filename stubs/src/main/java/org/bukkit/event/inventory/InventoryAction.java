// Stands in for Paper's server API: only the members that dlib and its tests call.
package org.bukkit.event.inventory;

public enum InventoryAction {
    PICKUP_ALL,
    MOVE_TO_OTHER_INVENTORY
}
