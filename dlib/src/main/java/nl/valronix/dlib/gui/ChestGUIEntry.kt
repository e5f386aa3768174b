/*
 * Describes one item in a chest inventory menu: its name, material, stack size, lore, grid
 * position and a suspending handler for each kind of click. The builder-style methods replace a
 * handler or append a lore line, `slot` turns the x/y position into a chest slot index, and
 * `toItemStack` builds the shown item from the current field values.
 */
package nl.valronix.dlib.gui

import net.kyori.adventure.text.Component
import org.bukkit.Material
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.inventory.ItemStack

/**
 * x and y default to -1, so `slot` is -1 + -1 * 9 = -10 until both are set; x = 2, y = 1 gives
 * slot 11.
 */
data class ChestGUIEntry(
    var name: Component = Component.empty(),
    var material: Material = Material.AIR,
    var amount: Int = 1,
    var lore: MutableList<Component> = mutableListOf(),
    var x: Int = -1,
    var y: Int = -1,
    var onLeftClick: suspend (InventoryClickEvent) -> Unit = {},
    var onMiddleClick: suspend (InventoryClickEvent) -> Unit = {},
    var onRightClick: suspend (InventoryClickEvent) -> Unit = {},
    var onOtherClick: suspend (InventoryClickEvent) -> Unit = {},
) {
    fun onLeftClick(onLeftClick: suspend (InventoryClickEvent) -> Unit) {
        this.onLeftClick = onLeftClick
    }

    fun onMiddleClick(onMiddleClick: suspend (InventoryClickEvent) -> Unit) {
        this.onMiddleClick = onMiddleClick
    }

    fun onRightClick(onRightClick: suspend (InventoryClickEvent) -> Unit) {
        this.onRightClick = onRightClick
    }

    fun onOtherClick(onOtherClick: suspend (InventoryClickEvent) -> Unit) {
        this.onOtherClick = onOtherClick
    }

    // Appends rather than replaces, so lines show in call order.
    fun lore(line: Component) {
        this.lore.add(line)
    }

    // A chest row holds 9 slots
    val slot: Int
        get() = x + y * 9

    fun toItemStack(): ItemStack {
        val item: ItemStack = ItemStack(this.material, this.amount)
        val meta = item.getItemMeta()
        meta.displayName(this.name)
        meta.lore(this.lore)
        // Bukkit's getItemMeta hands back a copy, so edits only reach the item once it is set
        // back.
        item.setItemMeta(meta)
        return item
    }
}
