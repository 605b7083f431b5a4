package com.obvador.app.platform.presentation.system

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows the messages of a screen (refusals, failures) at the bottom of its view. */
class SystemMessageHandler {
    fun showMessage(view: View, message: String?) {
        if (message.isNullOrBlank()) return
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}
