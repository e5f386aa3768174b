package nl.valronix.dlib.gui

/**
 * No-argument suspending lambda inferred as suspend () -> Unit, returning immediately.
 */
internal val TextInputDialogConfigurationClosure3 = suspend {}
