package nl.valronix.dlib.gui

import org.bukkit.Material

/**
 * The item in a [TextInputDialog]'s anvil into which the text is typed.
 */
data class TextInputDialogItem(
    var material: Material = Material.PAPER,
    var amount: Int = 1,
)
