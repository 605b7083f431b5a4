/*
 * Checks that a trimmed value looks like an email address, with a message-resource rule for the
 * error.
 */
package com.obvador.platform.view.account.inputform.email.model

import com.hottopic.android.R
import com.obvador.platform.view.account.inputform.model.InputValidation
import com.obvador.platform.view.account.inputform.model.PasswordRules

/** An email address: something@domain.tld, without spaces. */
class PoqEmailValidation : InputValidation<String>(PasswordRules.Message(R.string.error_invalid_email)) {
    override fun rule(value: String): Boolean = EMAIL.matches(value.trim())

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
