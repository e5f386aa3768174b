package nl.valronix.dlib.gui

/**
 * Suspending callback taking a TextInputDialogItem, which it discards, returning Unit.
 */
internal val TextInputDialogConfigurationClosure: suspend (TextInputDialogItem) -> Unit = { _ -> }
