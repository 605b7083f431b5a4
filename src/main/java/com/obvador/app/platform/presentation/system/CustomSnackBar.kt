package com.obvador.app.platform.presentation.system

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The text and click of a snack bar's action button; the click gets the clicked view. */
class SnackBarAction(val text: String, val action: (View) -> Unit)

/**
 * Shows a message under the given view's nearest suitable parent.
 */
open class CustomSnackBar {
    open fun show(
        parentView: View,
        errorDescription: String,
        duration: Int = Snackbar.LENGTH_LONG,
        action: SnackBarAction? = null
    ): Snackbar = Snackbar.make(parentView, errorDescription, duration).apply {
        action?.let { setAction(it.text) { view -> it.action(view) } }
        show()
    }
}
