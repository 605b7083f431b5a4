package com.obvador.platform.view.account.inputform.retypepassword.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.obvador.platform.view.account.inputform.password.ui.PasswordTextInputLayout
import com.obvador.platform.view.account.inputform.validator.InputValidator
import org.koin.core.component.KoinComponent

/** A new password and the same password typed again; [validate] checks both and that they match. */
abstract class RetypePasswordView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), KoinComponent {
    abstract val inputValidator: InputValidator
    abstract val passwordTextInputLayout: PasswordTextInputLayout
    abstract val retypePasswordTextInputLayout: PasswordTextInputLayout

    init {
        orientation = VERTICAL
    }

    abstract fun validate(): Boolean
}
