/*
 * Runs the library end to end on the stub server classes. It prints ShopConfig's schema as JSON,
 * then opens a chest GUI, a confirmation dialog and a text input dialog on one player in turn,
 * firing the click or anvil events a server would so that each handler prints a line. Each GUI
 * replaces the player's open view, and leftClick reads that view when it is called, so every click
 * reaches the GUI opened just before it.
 */
package nl.valronix.dlib.example

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer
import nl.valronix.dlib.config.annotations.DefaultInt
import nl.valronix.dlib.config.annotations.DefaultString
import nl.valronix.dlib.config.annotations.Description
import nl.valronix.dlib.config.annotations.MaxInt
import nl.valronix.dlib.config.annotations.MinInt
import nl.valronix.dlib.config.toConfigSchema
import nl.valronix.dlib.gui.TextInputDialog
import nl.valronix.dlib.gui.chestGUI
import nl.valronix.dlib.gui.confirmationDialog
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.event.inventory.InventoryAction
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.PrepareAnvilEvent
import org.bukkit.plugin.Plugin

/**
 * The config of a small shop.
 */
@Serializable
data class ShopConfig(
    @Description("The name shown above the shop.")
    @DefaultString("Shop")
    val name: String = "Shop",
    @MinInt(1) @MaxInt(64) @DefaultInt(16)
    val stock: Int = 16,
)

/**
 * Runs each of dlib's jobs once, doing the server's part through the stand-in for Paper's API.
 */
fun main() {
    val player = Player()
    val plugin = object : Plugin {}
    val events = Bukkit.getPluginManager()
    val leftClick = { slot: Int -> InventoryClickEvent(player.openInventory, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL) }
    val plain = PlainTextComponentSerializer.plainText()

    println(Json.encodeToString(ShopConfig.serializer().descriptor.toConfigSchema()))

    var stock = 16
    chestGUI(player, plugin) {
        title = Component.text("Shop")
        rows = 3
        border { material = Material.GRAY_STAINED_GLASS_PANE }
        entry {
            // x = 3 and y = 1 give slot 12, the slot clicked below.
            x = 3; y = 1; material = Material.DIAMOND; name = Component.text("Buy a diamond")
            // The click event's current item is this diamond entry itself, so this prints "Buy a
            // diamond, 15 left".
            onLeftClick { stock--; println("chestGUI: ${plain.serialize(it.currentItem!!.itemMeta.displayName()!!)}, $stock left") }
        }
        entry {
            x = 5; y = 1; material = Material.EMERALD; name = Component.text("Buy an emerald")
            onLeftClick { println("chestGUI: emerald bought") }
        }
    }
    events.callEvent(leftClick(12))

    confirmationDialog(player, plugin) {
        description = Component.text("Close the shop?")
        onConfirm { println("confirmationDialog: onConfirm ran") }
        onCancel { println("confirmationDialog: onCancel ran") }
    }
    /**
     * Slot 11 is the confirm button, so onConfirm prints.
     */
    events.callEvent(leftClick(11))

    TextInputDialog().apply {
        prompt = Component.text("Name your shop")
        onFinish { println("TextInputDialog: onFinish received \"$it\"") }
    }.display(player, plugin)
    val anvil = player.openInventory
    /**
     * The renamed item in result slot 2 plays the part of an anvil's output, since the stub anvil
     * makes none; the prepare event and a click on slot 2 then deliver "Diamond Den" to onFinish.
     */
    anvil.setItem(2, anvil.getItem(0).apply { itemMeta = itemMeta.apply { displayName(Component.text("Diamond Den")) } })
    events.callEvent(PrepareAnvilEvent(anvil))
    events.callEvent(leftClick(2))
}
