/*
 * Shows a player a three-row chest menu that asks for a yes/no answer and runs a suspend callback
 * for the choice. confirmationDialog builds a ConfirmationDialog, runs the configure block to set
 * title, description and callbacks, then calls display. display fills the 27 slots, opens the view
 * and only then registers the dialog as a listener. Its click and close handlers act only on that
 * view, run onConfirm or onCancel, and then cleanup closes the view and unregisters the handlers.
 */
package nl.valronix.dlib.gui

import kotlinx.coroutines.runBlocking
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.NamedTextColor
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryAction
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.Plugin

class ConfirmationDialog : Listener {
    /**
     * Read only in display, when the inventory is created, so changing it after display has no
     * effect on the open menu.
     */
    var title: Component = Component.empty()
    var description: Component = Component.empty()
    private val configuration = Configuration()

    /**
     * Both callbacks default to doing nothing, so a dialog with no onConfirm or onCancel set still
     * closes normally.
     */
    private data class Configuration(
        var onConfirm: suspend () -> Unit = {},
        var onCancel: suspend () -> Unit = {},
    )

    fun onConfirm(onConfirm: suspend () -> Unit) {
        this.configuration.onConfirm = onConfirm
    }

    fun onCancel(onCancel: suspend () -> Unit) {
        this.configuration.onCancel = onCancel
    }

    private var plugin: Plugin? = null
    private lateinit var view: InventoryView

    fun display(
        player: Player,
        plugin: Plugin
    ) {
        player.closeInventory()

        this.plugin = plugin
        val inventory = Bukkit.createInventory(null, 27, title)
        // If no view opens, display returns before registerEvents, so no handlers are left
        // attached.
        view = player.openInventory(inventory) ?: return

        run {
            val stack = ItemStack(Material.ORANGE_STAINED_GLASS_PANE, 1)
            val meta = stack.itemMeta
            meta.displayName(Component.empty())
            stack.itemMeta = meta
            // Top row
            (8 downTo 0).forEach {
                view.setItem(it, stack)
            }
            // Sides
            view.setItem(9, stack)
            view.setItem(17, stack)
            // Bottom row
            (26 downTo 18).forEach {
                view.setItem(it, stack)
            }
        }

        val descriptionItem = ItemStack(Material.PAPER, 1)
        val descriptionMeta = descriptionItem.itemMeta
        descriptionMeta.displayName(description)
        descriptionItem.itemMeta = descriptionMeta

        val confirmItem = ItemStack(Material.SUNFLOWER, 1)
        val confirmMeta = confirmItem.itemMeta
        confirmMeta.displayName(Component.text("Confirm").color(NamedTextColor.GREEN))
        confirmItem.itemMeta = confirmMeta

        val cancelItem = ItemStack(Material.BARRIER, 1)
        val cancelMeta = cancelItem.itemMeta
        cancelMeta.displayName(Component.text("Cancel").color(NamedTextColor.RED))
        cancelItem.itemMeta = cancelMeta

        view.setItem(4, descriptionItem)
        view.setItem(11, confirmItem)
        view.setItem(15, cancelItem)

        // Registered last so the handlers never run before view is set.
        plugin.server.pluginManager.registerEvents(this, plugin)
    }

    private fun cleanup() {
        view.close()
        HandlerList.unregisterAll(this)
    }

    @EventHandler
    fun onInventoryClose(event: InventoryCloseEvent) {
        val view = event.view
        // Handlers receive inventory events from every player, so anything but this dialog's own
        // view is ignored.
        if (view != this.view) return

        // Skips plugin-initiated closes so a close with that reason does not run onCancel.
        if (event.reason == InventoryCloseEvent.Reason.PLUGIN) return

        // runBlocking makes the handler wait until the suspend callback and cleanup have finished
        // before it returns.
        runBlocking {
            configuration.onCancel()
            cleanup()
        }
    }

    @EventHandler
    fun onOperationFinish(event: InventoryClickEvent) {
        val view = event.view
        if (view != this.view) return

        // Only a plain full-stack pickup counts as pressing a button; every other action is
        // cancelled so items cannot be moved.
        if (event.action != InventoryAction.PICKUP_ALL) {
            event.isCancelled = true
            return
        }

        // In a 27-slot top inventory the buttons sit at raw slots 11 (confirm) and 15 (cancel);
        // clicks in the player's own inventory (raw slots 27 and up) are cancelled with the rest.
        val slot = event.rawSlot
        if (slot != 11 && slot != 15) {
            event.isCancelled = true
            return
        }

        // Even button clicks are cancelled, so the sunflower or barrier never leaves its slot.
        event.isCancelled = true
        if (slot == 11) {
            runBlocking {
                configuration.onConfirm()
                cleanup()
            }
        } else {
            runBlocking {
                configuration.onCancel()
                cleanup()
            }
        }
    }
}

fun confirmationDialog(
    player: Player,
    plugin: Plugin,
    configure: suspend ConfirmationDialog.() -> Unit
) {
    val ctx = ConfirmationDialog()

    // Configure runs to completion first, so title and description are set before display builds
    // the inventory.
    runBlocking {
        configure(ctx)
    }

    ctx.display(player, plugin)
}
