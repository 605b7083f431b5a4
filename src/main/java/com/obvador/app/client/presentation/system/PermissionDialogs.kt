package com.obvador.app.client.presentation.system

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** The dialogs that the client layer's screens show over [activity]. */
class PermissionDialogs(private val activity: Activity) {

    /** A two-button dialog; closing it any other way calls [onDismiss]. */
    fun showDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String,
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: () -> Unit,
        onDismiss: () -> Unit,
    ): AlertDialog {
        var answered = false
        return AlertDialog.Builder(activity)
            .setTitle(title.ifEmpty { null })
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ -> answered = true; onPositiveButtonClick() }
            .setNegativeButton(negativeButtonText) { _, _ -> answered = true; onNegativeButtonClick() }
            .setOnDismissListener { if (!answered) onDismiss() }
            .show()
    }
}
