package com.obvador.platform.view.account.inputform.email.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.obvador.platform.view.account.inputform.InputFormStrings
import com.obvador.platform.view.account.inputform.email.model.PoqEmailValidation
import com.obvador.platform.view.account.inputform.ui.PoqInputFormTextInputLayout
import org.koin.core.component.inject

open class EmailTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : PoqInputFormTextInputLayout(context, attrs) {
    /** Email validator for email **/
    private val emailValidation: PoqEmailValidation by inject()

    init {
        // Always validate the entered email address
        inputValidator.addValidation(emailValidation)
        // Must run after the child edit text exists; with no edit text the safe call leaves the
        // input type unset.
        this.editText?.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        /* Default hint is used
         * if there is no hint defined using android:hint in the xml of activity.
         */
        if (this.hint.isNullOrEmpty())
            // The XML hint takes precedence; this string is used only when none was set.
            this.hint = resources.getString(InputFormStrings.emailHint)
    }
}
