package nl.valronix.dlib.gui

import kotlinx.coroutines.runBlocking
import org.bukkit.entity.Player
import org.bukkit.plugin.Plugin

fun confirmationDialog(
    player: Player,
    plugin: Plugin,
    configure: suspend ConfirmationDialog.() -> Unit
) {
    val ctx = ConfirmationDialog()

    // runBlocking blocks the calling thread until configure finishes, so suspending work here
    // stalls it.
    runBlocking {
        configure(ctx)
    }

    // Shown only after configure has completed.
    ctx.display(player, plugin)
}
