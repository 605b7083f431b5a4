/*
 * Lays out a first and a last name field as a vertical pair.
 */
package com.obvador.platform.view.account.inputform.name.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.obvador.platform.view.account.inputform.ui.InputFormTextInputLayout

/** A form's first and last name fields. */
abstract class NameInputFormView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Subclasses supply both fields; this base sets only the vertical orientation, so the first
     * name sits above the last name.
     */
    abstract val firstNameTextInputLayout: InputFormTextInputLayout
    abstract val lastNameTextInputLayout: InputFormTextInputLayout

    init {
        orientation = VERTICAL
    }
}
