package com.obvador.platform.view.formselection.form.picker.view.image.ui

import android.os.Parcelable

/** What the image pickers keep while the app runs: each form's list scroll state, by form id. */
internal object ScreenState {
    val layoutManagerStates = mutableMapOf<String, Parcelable?>()
}
