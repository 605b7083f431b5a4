package com.obvador.app.platform.view.store

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows a message at the bottom of [view]'s screen, with an OK action when one is given. */
object SnackbarHelper {
    @JvmStatic
    fun show(view: View, message: String, action: View.OnClickListener?, longDuration: Boolean) {
        val snackbar = Snackbar.make(view, message, if (longDuration) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT)
        action?.let { snackbar.setAction(android.R.string.ok, it) }
        snackbar.show()
    }
}
