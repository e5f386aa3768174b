// Stands in for Paper's server API: only the members that dlib and its tests call.
package org.bukkit.entity;

public interface HumanEntity {
}
