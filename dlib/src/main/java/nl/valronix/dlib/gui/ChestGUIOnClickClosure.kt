/*
 * Packages one click event and its GUI entry as a suspending function of a coroutine scope, so the
 * dispatch can run as a coroutine.
 */
package nl.valronix.dlib.gui

import kotlinx.coroutines.CoroutineScope
import org.bukkit.event.inventory.ClickType
import org.bukkit.event.inventory.InventoryClickEvent

// Runs the entry's handler that matches the kind of click in the event.
internal class ChestGUIOnClickClosure(
    private val event: InventoryClickEvent,
    private val entry: ChestGUIEntry
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only plain left, middle and right clicks get their own handlers; shift, double and other
        // click types go to onOtherClick.
        when (event.click) {
            ClickType.LEFT -> entry.onLeftClick(event)
            ClickType.MIDDLE -> entry.onMiddleClick(event)
            ClickType.RIGHT -> entry.onRightClick(event)
            else -> entry.onOtherClick(event)
        }
    }
}
