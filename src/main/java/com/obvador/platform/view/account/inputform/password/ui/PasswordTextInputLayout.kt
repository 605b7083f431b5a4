package com.obvador.platform.view.account.inputform.password.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.obvador.platform.view.account.inputform.InputFormStrings
import com.obvador.platform.view.account.inputform.ui.PoqInputFormTextInputLayout

/**
 * Specific [PoqInputFormTextInputLayout] for passwords.
 *
 * This style allows to:
 * * Change internal [TextView] input style as password.
 * * Set the end-icon (right-side icon) to show/hide the password.
 * * Give a default password hint when none is set.
 */
open class PasswordTextInputLayout(
    context: Context,
    attrs: AttributeSet?
) : PoqInputFormTextInputLayout(context, attrs) {

    init {
        // Runs after the parent's init, so this replaces any input type the XML attributes set.
        editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        endIconMode = END_ICON_PASSWORD_TOGGLE

        // Password input types can switch the EditText to a monospace font, so this restores the
        // layout's typeface.
        editText?.typeface = typeface

        if (hint.isNullOrEmpty()) {
            hint = resources.getString(InputFormStrings.PASSWORD_HINT)
        }

        editText?.contentDescription = " "
    }
}
