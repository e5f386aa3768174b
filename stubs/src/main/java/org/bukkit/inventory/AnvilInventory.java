// Stands in for Paper's server API: only the members that dlib and its tests call.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class AnvilInventory extends Inventory {
    private int repairCost;

    public AnvilInventory() {
        super(3, Component.empty());
    }

    public int getRepairCost() {
        return repairCost;
    }

    public void setRepairCost(int repairCost) {
        this.repairCost = repairCost;
    }
}
