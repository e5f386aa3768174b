/*
 * Second no-argument suspending lambda, also completing at once with Unit.
 */
package nl.valronix.dlib.gui

internal val ConfirmationDialogConfigurationClosure2 = suspend { }
