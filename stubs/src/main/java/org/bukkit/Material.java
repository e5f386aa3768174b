// Stands in for Paper's server API: only the members that dlib and its tests call.
package org.bukkit;

public enum Material {
    AIR,
    PAPER,
    BARRIER,
    SUNFLOWER,
    ORANGE_STAINED_GLASS_PANE,
    GRAY_STAINED_GLASS_PANE,
    DIAMOND,
    EMERALD
}
