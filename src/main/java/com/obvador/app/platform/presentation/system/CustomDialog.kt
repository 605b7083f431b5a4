/*
 * Builds and immediately shows AlertDialogs over the activity, wiring each button to its callback
 * and returning the shown dialog so the caller can dismiss it.
 */
package com.obvador.app.platform.presentation.system

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Message and confirmation dialogs shown over [activity]. */
class CustomDialog(private val activity: Activity) {

    /**
     * The dialog closes after onPositive runs; closing it with back or an outside tap calls
     * nothing.
     */
    fun showMessageDialog(title: String, message: String, positiveText: String, onPositive: () -> Unit): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> onPositive() }
            .show()

    /** Confirm runs [onConfirm]; cancel only closes the dialog unless [onCancel] is given. */
    fun showConfirmDialog(
        title: String,
        message: String,
        confirmText: String,
        cancelText: String,
        onConfirm: () -> Unit,
        onCancel: (() -> Unit)? = null,
    ): AlertDialog = AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(confirmText) { _, _ -> onConfirm() }
        .setNegativeButton(cancelText) { _, _ -> onCancel?.invoke() }
        .show()
}
