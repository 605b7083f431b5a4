package com.obvador.app.platform.util

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

/**
 * Shows the state of a form screen over [activity]: the progress (a blocking progress dialog
 * while true) and messages.
 */
class AddressSelectionHandler(private val activity: Activity) {

    private var progress: Dialog? = null

    fun showProgress(inProgress: Boolean) {
        if (inProgress && progress == null) {
            progress = AlertDialog.Builder(activity).setView(ProgressBar(activity)).setCancelable(false).show()
        } else if (!inProgress) {
            progress?.dismiss()
            progress = null
        }
    }

    fun showMessage(message: String?) {
        if (!message.isNullOrBlank()) Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
