package com.obvador.platform.view.account.inputform.retypepassword.model

import com.hottopic.android.R
import com.obvador.platform.view.account.inputform.model.InputValidation
import com.obvador.platform.view.account.inputform.model.PasswordRules

/** A password and the same password typed again. */
data class RetypePasswordInput(val password: String, val retypePassword: String)

/** The password typed again matches the first. */
class RetypePasswordValidation :
    InputValidation<RetypePasswordInput>(PasswordRules.Message(R.string.input_form_passwords_differ)) {
    override fun rule(value: RetypePasswordInput): Boolean = value.password == value.retypePassword
}
