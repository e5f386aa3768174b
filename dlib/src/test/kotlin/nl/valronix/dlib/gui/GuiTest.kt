/*
 * Drives chestGUI, confirmationDialog and TextInputDialog on the stub Player and Bukkit classes.
 * Each test builds a GUI, which opens a view on the player, then dispatches click, close and anvil
 * events through the shared plugin manager. It then checks slot contents, cancellation and how
 * often each handler ran.
 */
package nl.valronix.dlib.gui

import net.kyori.adventure.text.Component
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.event.inventory.InventoryAction
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.PrepareAnvilEvent
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.Plugin
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class GuiTest {
    private val plugin = object : Plugin {}
    private val player = Player()

    /**
     * The default view is read when click is called, so it is null after a close; tests that click
     * a closed GUI pass the saved view instead.
     */
    private fun click(
        slot: Int,
        type: ClickType = ClickType.LEFT,
        action: InventoryAction = InventoryAction.PICKUP_ALL,
        view: InventoryView = player.openInventory,
    ): InventoryClickEvent =
        InventoryClickEvent(view, slot, type, action).also { Bukkit.getPluginManager().callEvent(it) }

    /**
     * Raw slots below the top inventory's size read the GUI, and higher ones read the player's
     * inventory at the slot minus that size.
     */
    private fun item(slot: Int) = player.openInventory.getItem(slot)

    @Test
    fun `chestGUI shows its border, entries and item stacks, and runs an entry's handler`() {
        val clicks = mutableListOf<String>()
        chestGUI(player, plugin) {
            title = Component.text("Shop")
            rows = 3
            border { material = Material.GRAY_STAINED_GLASS_PANE }
            entry {
                // The slot is y * 9 + x, so x = 2 and y = 1 give slot 11.
                x = 2; y = 1; material = Material.DIAMOND; amount = 5
                name = Component.text("Diamond")
                lore(Component.text("Shiny"))
                onLeftClick { clicks += "left" }
            }
            // The emerald is expected in slot 0, a corner, so slot 0 is checked for it rather than
            // for the border pane.
            itemStack(0, ItemStack(Material.EMERALD, 1))
        }

        val top = player.openInventory.topInventory
        assertEquals(27, top.size)
        assertEquals(Component.text("Shop"), top.title())
        assertEquals(Material.EMERALD, item(0)!!.type)
        for (slot in listOf(8, 9, 17, 18, 26)) assertEquals(Material.GRAY_STAINED_GLASS_PANE, item(slot)!!.type)
        assertNull(item(13))
        val diamond = item(11)!!
        assertEquals(Material.DIAMOND, diamond.type)
        assertEquals(5, diamond.amount)
        assertEquals(Component.text("Diamond"), diamond.itemMeta.displayName())
        assertEquals(listOf<Component>(Component.text("Shiny")), diamond.itemMeta.lore())

        assertTrue(click(11).isCancelled)
        assertEquals(listOf("left"), clicks)
    }

    @Test
    fun `chestGUI runs the handler of the click type and cancels other actions`() {
        val clicks = mutableListOf<String>()
        chestGUI(player, plugin) {
            rows = 1
            entry {
                x = 4; y = 0; material = Material.DIAMOND
                onLeftClick { clicks += "left" }
                onMiddleClick { clicks += "middle" }
                onRightClick { clicks += "right" }
                onOtherClick { clicks += "other" }
            }
        }

        // MIDDLE and RIGHT reach their own handlers, while SHIFT_LEFT has no handler of its own
        // and goes to onOtherClick.
        click(4, ClickType.MIDDLE)
        click(4, ClickType.RIGHT)
        click(4, ClickType.SHIFT_LEFT)
        assertEquals(listOf("middle", "right", "other"), clicks)

        // A move to the other inventory is cancelled without running any handler, so the count
        // stays at three.
        assertTrue(click(4, action = InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled)
        assertEquals(3, clicks.size)
    }

    @Test
    fun `chestGUI runs onClose on the player's own close only, and stops listening after any close`() {
        var closes = 0
        var clicks = 0
        val gui: suspend ChestGUI.() -> Unit = {
            rows = 1
            entry { x = 0; y = 0; onLeftClick { clicks++ } }
            onClose { _, _, _ -> closes++ }
        }

        chestGUI(player, plugin, gui)
        // The no-argument close uses Reason.PLUGIN, so onClose must not run.
        player.closeInventory()
        assertEquals(0, closes)

        chestGUI(player, plugin, gui)
        val view = player.openInventory
        player.closeInventory(InventoryCloseEvent.Reason.PLAYER)
        // A second close event for the same view must not reach onClose again, so the count stays
        // at one; a click on that view is then neither cancelled nor handled.
        Bukkit.getPluginManager().callEvent(InventoryCloseEvent(view, InventoryCloseEvent.Reason.PLAYER))
        assertEquals(1, closes)
        assertFalse(click(0, view = view).isCancelled)
        assertEquals(0, clicks)
    }

    @Test
    fun `confirmationDialog shows its buttons and confirms once`() {
        var confirmed = 0
        var cancelled = 0
        confirmationDialog(player, plugin) {
            description = Component.text("Delete the shop?")
            onConfirm { confirmed++ }
            onCancel { cancelled++ }
        }
        val view = player.openInventory

        assertEquals(27, view.topInventory.size)
        for (slot in listOf(0, 8, 9, 17, 18, 26)) assertEquals(Material.ORANGE_STAINED_GLASS_PANE, item(slot)!!.type)
        assertEquals(Component.text("Delete the shop?"), item(4)!!.itemMeta.displayName())
        assertEquals(Material.SUNFLOWER, item(11)!!.type)
        assertEquals(Material.BARRIER, item(15)!!.type)

        // Confirming cancels the click and closes the player's view.
        assertTrue(click(11).isCancelled)
        assertNull(player.openInventory)
        // The old view is clicked again to show that a second confirm does not count: the tally
        // stays 1 to 0.
        click(11, view = view)
        assertEquals(1 to 0, confirmed to cancelled)
    }

    @Test
    fun `confirmationDialog cancels on the cancel button and the player's close, and ignores other slots`() {
        var confirmed = 0
        var cancelled = 0
        val dialog: suspend ConfirmationDialog.() -> Unit = {
            onConfirm { confirmed++ }
            onCancel { cancelled++ }
        }

        confirmationDialog(player, plugin, dialog)
        // Slot 13 is no button, and raw slot 38 is slot 11 of the player's own inventory (38 -
        // 27), not the confirm button; these clicks and a move on the button are cancelled and
        // none counts.
        assertTrue(click(13).isCancelled)
        assertTrue(click(11, action = InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled)
        assertTrue(click(27 + 11).isCancelled)
        assertEquals(0 to 0, confirmed to cancelled)
        click(15)
        assertEquals(0 to 1, confirmed to cancelled)

        confirmationDialog(player, plugin, dialog)
        player.closeInventory(InventoryCloseEvent.Reason.PLAYER)
        assertEquals(0 to 2, confirmed to cancelled)
    }

    @Test
    fun `TextInputDialog takes the renamed item's name`() {
        val names = mutableListOf<String>()
        TextInputDialog().apply {
            prompt = Component.text("Shop name")
            item { material = Material.DIAMOND; amount = 3 }
            onFinish { names += it }
        }.display(player, plugin)
        val view = player.openInventory

        val input = item(0)!!
        assertEquals(Material.DIAMOND, input.type)
        assertEquals(3, input.amount)
        assertEquals(Component.text("Shop name"), input.itemMeta.displayName())

        Bukkit.getPluginManager().callEvent(PrepareAnvilEvent(view))
        assertEquals(1, (view.topInventory as org.bukkit.inventory.AnvilInventory).repairCost)

        // The stub anvil fills no result slot, so the test places a renamed item there as the
        // player's typing would.
        view.setItem(2, renamed("Diamond Den"))
        // Taking the result is cancelled, passes its name to onFinish and closes the view.
        assertTrue(click(2).isCancelled)
        assertEquals(listOf("Diamond Den"), names)
        assertNull(player.openInventory)
        // The stub's close moves anvil slot 0 into the player's first empty slot, so an empty slot
        // 0 shows the input item was already gone from the anvil.
        assertNull(player.inventory.getItem(0))
    }

    @Test
    fun `TextInputDialog refuses an empty name and cancels on the player's close`() {
        var finished = 0
        var cancelled = 0
        TextInputDialog().apply {
            onFinish { finished++ }
            onCancel { cancelled++ }
        }.display(player, plugin)

        player.openInventory.setItem(2, renamed(""))
        player.inventory.setItem(2, renamed("Own item"))
        assertTrue(click(2).isCancelled)
        assertTrue(click(0).isCancelled)
        // Raw slot 5 is slot 2 of the player's own inventory (5 - 3 anvil slots), and its renamed
        // item must not be taken as the answer.
        assertTrue(click(3 + 2).isCancelled)
        assertEquals(0, finished)

        player.closeInventory(InventoryCloseEvent.Reason.PLAYER)
        // The player closing counts as a cancel, and the input item must not come back to the
        // player.
        assertEquals(0 to 1, finished to cancelled)
        assertNull(player.inventory.getItem(0))
    }

    private fun renamed(name: String) = ItemStack(Material.PAPER, 1).apply {
        itemMeta = itemMeta.apply { displayName(Component.text(name)) }
    }
}
