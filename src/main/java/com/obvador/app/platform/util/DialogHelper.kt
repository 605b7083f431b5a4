/*
 * Shows AlertDialogs with a title and buttons from string resources and a plain message text.
 * showMessage's single button only closes the dialog. showChoiceDialog passes each button's dialog
 * and which value to a Listener.
 */
package com.obvador.app.platform.util

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Message and choice dialogs. */
object DialogHelper {

    /** The answers to a choice dialog. */
    interface Listener {
        /**
         * which is the button constant that AlertDialog passes, DialogInterface.BUTTON_POSITIVE
         * here.
         */
        fun onPositiveClick(dialog: DialogInterface, which: Int)
        fun onNegativeClick(dialog: DialogInterface, which: Int)
    }

    /** A message with one button that closes it. */
    @JvmStatic
    fun showMessage(context: Context, @StringRes title: Int, message: String, @StringRes button: Int): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(button, null)
            .show()

    /**
     * The dialog closes after either click; back or an outside tap cancels it without calling the
     * listener.
     */
    @JvmStatic
    fun showChoiceDialog(
        context: Context,
        @StringRes title: Int,
        message: String,
        @StringRes positiveButton: Int,
        @StringRes negativeButton: Int,
        listener: Listener,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButton) { dialog, which -> listener.onPositiveClick(dialog, which) }
        .setNegativeButton(negativeButton) { dialog, which -> listener.onNegativeClick(dialog, which) }
        .show()
}
