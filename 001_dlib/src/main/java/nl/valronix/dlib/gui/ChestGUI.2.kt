package nl.valronix.dlib.gui

import kotlinx.coroutines.runBlocking
import org.bukkit.entity.Player
import org.bukkit.plugin.Plugin

fun chestGUI(player: Player, plugin: Plugin, configure: suspend ChestGUI.() -> Unit) {
    val gui = ChestGUI()
    runBlocking {
        gui.configure()
    }
    // The configure block finishes, suspending calls included, before anything is shown, blocking
    // the calling thread until then.
    gui.display(player, plugin)
}
