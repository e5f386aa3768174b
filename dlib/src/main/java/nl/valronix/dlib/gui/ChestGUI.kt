/*
 * Builds a chest-style inventory menu from a configuration block and opens it for one player.
 * chestGUI runs the block, then display creates the inventory, draws the border, turns each entry
 * block into a slot-indexed array, places the fixed item stacks and registers the GUI as a
 * listener. Click and close handlers ignore any event whose view is not the stored one. A
 * PICKUP_ALL click on a stored entry runs ChestGUIOnClickClosure, and closing unregisters the
 * listener before onClose runs. Suspend blocks run through runBlocking, so they block the calling
 * thread until they finish.
 */
package nl.valronix.dlib.gui

import kotlinx.coroutines.runBlocking
import net.kyori.adventure.text.Component
import org.bukkit.Bukkit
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

class ChestGUI : Listener {
    private data class Configuration(
        public var border: (suspend (ChestGUIEntry) -> Unit)? = null,
        public var content: MutableList<suspend (ChestGUIEntry) -> Unit> = mutableListOf(),
        public var itemStacks: MutableMap<Int, ItemStack> = mutableMapOf(),
        public var onClose: suspend (ChestGUI, Player, InventoryCloseEvent) -> Unit = { _, _, _ -> },
    )

    private val configuration: Configuration = Configuration()

    public var title: Component = Component.empty()
    /**
     * Each row is 9 slots, so display sizes both the inventory and entries as rows * 9; for
     * example, 3 rows give 27 slots.
     */
    public var rows: Int = 0

    public var cancelInteraction: Boolean = true

    /**
     * Set by display; the handlers compare each event's view with it to skip other inventories.
     */
    private lateinit var view: InventoryView
    private lateinit var entries: Array<ChestGUIEntry?>

    public fun onClose(onClose: suspend (ChestGUI, Player, InventoryCloseEvent) -> Unit) {
        configuration.onClose = onClose
    }

    public fun entry(entry: suspend ChestGUIEntry.() -> Unit) {
        configuration.content.add(entry)
    }

    /**
     * Each call replaces the previous border block.
     */
    public fun border(border: suspend ChestGUIEntry.() -> Unit) {
        configuration.border = border
    }

    /**
     * These stacks are placed after the entries, so they overwrite an entry's item in the same
     * slot, though that entry stays in entries for clicks.
     */
    public fun itemStack(slot: Int, itemStack: ItemStack) {
        configuration.itemStacks[slot] = itemStack
    }

    public fun display(player: Player, plugin: Plugin) {
        val inventory = Bukkit.createInventory(null, rows * 9, title)
        // When no view opens, display returns before storing state or registering the listener.
        val view = player.openInventory(inventory) ?: return
        this.view = view

        this.entries = arrayOfNulls(rows * 9)

        if (configuration.border != null) {
            // The border block runs once, and its single item fills every border slot.
            val borderEntry = ChestGUIEntry()
            runBlocking { configuration.border!!(borderEntry) }
            val borderItem = borderEntry.toItemStack()

            // With rows = 3, the top row fills slots 0..8, the bottom row 18..26, and y = 1 adds
            // slots 9 and 17.
            for (x in 0..<9) {
                view.setItem(x, borderItem)
                view.setItem((rows - 1) * 9 + x, borderItem)
            }
            for (y in 1..<rows - 1) {
                view.setItem(y * 9, borderItem)
                view.setItem(y * 9 + 8, borderItem)
            }
        }

        for (content in configuration.content) {
            val entry = ChestGUIEntry()
            runBlocking { content(entry) }
            // Entries left at a negative slot are dropped, and a later entry with the same slot
            // replaces an earlier one.
            if (entry.slot < 0) {
                continue
            }
            entries[entry.slot] = entry
        }

        entries.forEach {
            // Every stored entry is placed in its own slot.
            if (it != null)
                inventory.setItem(it.slot, it.toItemStack())
        }
        for ((slot, itemStack) in configuration.itemStacks) {
            inventory.setItem(slot, itemStack)
        }

        // Registering last means the handlers only ever see a filled view and entries.
        plugin.server.pluginManager.registerEvents(this, plugin)
    }

    private fun cleanup() {
        HandlerList.unregisterAll(this)
    }

    @EventHandler
    public fun onInventoryClose(event: InventoryCloseEvent) {
        if (event.view != this.view) {
            return
        }
        // The listener is removed on every close of this view, even plugin closes that skip
        // onClose.
        cleanup()

        if (event.reason == InventoryCloseEvent.Reason.PLUGIN) {
            return
        }
        if (event.player !is Player) {
            return
        }

        runBlocking {
            configuration.onClose(this@ChestGUI, event.player as Player, event)
        }
    }

    @EventHandler
    public fun onClick(event: InventoryClickEvent) {
        if (event.view != this.view) {
            return
        }

        // Other actions never reach entry lookup; they are only cancelled when cancelInteraction
        // is set.
        if (event.action != InventoryAction.PICKUP_ALL) {
            if (cancelInteraction) event.isCancelled = true
            return
        }

        val slot = view.convertSlot(event.rawSlot)

        if (cancelInteraction) event.isCancelled = true

        // Clicks outside the GUI's own slots (e.g. in the player's inventory) have no entry
        if (event.rawSlot >= entries.size) {
            return
        }

        val entry = entries[slot] ?: return

        if (event.whoClicked !is Player) {
            return
        }

        runBlocking(block = ChestGUIOnClickClosure(event, entry))
    }
}

/**
 * configure finishes before display, so rows, title and content must be set inside it.
 */
fun chestGUI(player: Player, plugin: Plugin, configure: suspend ChestGUI.() -> Unit) {
    val gui = ChestGUI()
    runBlocking {
        gui.configure()
    }
    gui.display(player, plugin)
}
