// Stands in for Paper's server API: only the members that dlib and its tests call.
package org.bukkit.plugin;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public interface Plugin {
    default Server getServer() {
        return Bukkit.getServer();
    }
}
