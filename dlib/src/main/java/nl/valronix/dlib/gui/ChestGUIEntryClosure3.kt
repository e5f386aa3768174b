/*
 * Another suspending click handler that completes immediately, leaving the event untouched.
 */
package nl.valronix.dlib.gui

import org.bukkit.event.inventory.InventoryClickEvent

internal val ChestGUIEntryClosure3: suspend (InventoryClickEvent) -> Unit = { event ->  }
