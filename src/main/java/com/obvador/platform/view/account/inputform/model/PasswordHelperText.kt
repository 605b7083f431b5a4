package com.obvador.platform.view.account.inputform.model

import android.content.Context

/** The helper text under a new-password field: the rule that the password must meet. */
object PasswordHelperText {
    fun format(rules: PasswordRules, context: Context): String = rules.toErrorMessage(context)
}
