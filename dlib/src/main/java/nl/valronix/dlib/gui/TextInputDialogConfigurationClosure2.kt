package nl.valronix.dlib.gui

/**
 * Suspending callback receiving a String, which it discards without inspecting it.
 */
internal val TextInputDialogConfigurationClosure2: suspend (String) -> Unit = { _ -> }
