// Stands in for Paper's server API: only the members that dlib and its tests call.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT,
    MIDDLE,
    RIGHT,
    SHIFT_LEFT
}
