// Stands in for Paper's server API: only the members that dlib and its tests call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends InventoryEvent {
    public enum Reason {
        PLAYER,
        PLUGIN
    }

    private final Reason reason;

    public InventoryCloseEvent(InventoryView view, Reason reason) {
        super(view);
        this.reason = reason;
    }

    public HumanEntity getPlayer() {
        return getView().getPlayer();
    }

    public Reason getReason() {
        return reason;
    }
}
