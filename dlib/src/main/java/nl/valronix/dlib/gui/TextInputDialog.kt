package nl.valronix.dlib.gui

import kotlinx.coroutines.runBlocking
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryAction
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.PrepareAnvilEvent
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.Plugin

/**
 * A dialog that takes user input in the form of a renameable text field.
 */
class TextInputDialog : Listener {
    private data class Configuration(
        var item: suspend TextInputDialogItem.() -> Unit = {},
        var onFinish: suspend (String) -> Unit = {},
        var onCancel: suspend () -> Unit = { }
    )

    private val configuration = Configuration()

    /**
     * Configure the prompt to display to the user.
     */
    var prompt: Component = Component.empty()

    /**
     * Configure the item in which the text is inserted.
     */
    fun item(entry: suspend TextInputDialogItem.() -> Unit) {
        configuration.item = entry
    }

    /**
     * Configure the callback to be triggered when the user finishes the input.
     */
    fun onFinish(onFinish: suspend (String) -> Unit) {
        configuration.onFinish = onFinish
    }

    /**
     * Configure the callback to be triggered when the user cancels the input.
     */
    fun onCancel(onCancel: suspend () -> Unit) {
        configuration.onCancel = onCancel
    }

    private lateinit var plugin: Plugin
    private lateinit var view: InventoryView

    /**
     * Display the dialog to the [player].
     */
    fun display(player: Player, plugin: Plugin) {
        player.closeInventory()
        this.plugin = plugin
        // If the anvil fails to open, nothing is registered and no callback ever fires.
        val view = player.openAnvil(null, true) ?: return
        this.view = view

        val item = TextInputDialogItem().apply {
            // Blocks the calling thread until the item configuration has run, because the material
            // and amount are read right after.
            runBlocking {
                configuration.item(this@apply)
            }
        }
        val input = ItemStack(item.material, item.amount).apply {
            val meta = itemMeta
            meta.displayName(prompt)
            itemMeta = meta
        }

        this.view.setItem(0, input)

        // Listeners are registered only after the view exists, so every handler can compare
        // against this.view without hitting an uninitialized lateinit.
        plugin.server.pluginManager.registerEvents(this, plugin)
    }

    private fun cleanup() {
        // The prompt item is taken out first, so the closing anvil has nothing to hand back to the
        // player.
        view.setItem(0, null)
        view.close()
        HandlerList.unregisterAll(this)
    }

    @EventHandler
    fun onInventoryClose(event: InventoryCloseEvent) {
        val view = event.view
        if (view != this.view) {
            return
        }

        // Skips closes made by the plugin itself, including cleanup() closing this view after a
        // finish, so onCancel only fires when the player closes the anvil.
        if (event.reason == InventoryCloseEvent.Reason.PLUGIN) {
            return
        }

        runBlocking {
            configuration.onCancel()
            cleanup()
        }
    }

    @EventHandler
    fun onAnvilPrepare(event: PrepareAnvilEvent) {
        val view = event.view
        if (view != this.view) {
            return
        }

        // A nonzero cost is set on every anvil update for this view, presumably so the result slot
        // can be taken.
        event.inventory.repairCost = 1
    }

    @EventHandler
    fun onOperationFinish(event: InventoryClickEvent) {
        val view = event.view
        if (view != this.view) {
            return
        }

        if (event.action != InventoryAction.PICKUP_ALL) {
            event.isCancelled = true
            return
        }

        // Only a full pickup from the anvil's result slot (raw slot 2) counts as finishing; every
        // other click, including one in the player's own inventory, is cancelled.
        if (event.rawSlot != 2) {
            event.isCancelled = true
            return
        }

        val item = event.currentItem
        val nameComponent = item?.itemMeta?.displayName() ?: Component.empty()
        val name = PlainTextComponentSerializer.plainText().serialize(nameComponent)
        // An empty or missing display name cannot finish the dialog, so the player stays in the
        // anvil until a non-empty name is taken.
        if (name == "") {
            event.isCancelled = true
            return
        }

        // The click is cancelled even on success, so the renamed item never reaches the player's
        // cursor; only its name is passed to onFinish.
        event.isCancelled = true
        runBlocking {
            configuration.onFinish(name)
            cleanup()
        }
    }
}
