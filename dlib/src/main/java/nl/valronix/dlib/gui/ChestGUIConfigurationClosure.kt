/*
 * Suspending close-event callback that ignores its GUI, player and event arguments.
 */
package nl.valronix.dlib.gui

import org.bukkit.entity.Player
import org.bukkit.event.inventory.InventoryCloseEvent

internal val ChestGUIConfigurationClosure: suspend (ChestGUI, Player, InventoryCloseEvent) -> Unit = { _, player, _ -> }
