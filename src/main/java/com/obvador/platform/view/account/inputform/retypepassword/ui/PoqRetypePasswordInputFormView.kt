/*
 * Builds a form with a password field and a confirmation field by inflating its layout into this
 * view. The two password layouts are then found by id in the inflated children. On construction it
 * registers the injected retype validation on the named validator and observes that validator's
 * error stream, so any failure it publishes is shown on the confirmation field only. validate()
 * first runs each field's own checks, and only when both pass does it hand the two texts to the
 * validator as one input.
 */
package com.obvador.platform.view.account.inputform.retypepassword.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.core.ui.resourceId
import com.obvador.platform.view.account.inputform.InputFormIds
import com.obvador.platform.view.account.inputform.InputFormLayouts
import com.obvador.platform.view.account.inputform.model.toErrorMessage
import com.obvador.platform.view.account.inputform.password.ui.PasswordTextInputLayout
import com.obvador.platform.view.account.inputform.retypepassword.model.RetypePasswordInput
import com.obvador.platform.view.account.inputform.retypepassword.model.RetypePasswordValidation
import com.obvador.platform.view.account.inputform.validator.InputValidator
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Specific [RetypePasswordView] for poq implementation.
 *
 * Gives an injected implementation for [RetypePasswordView.inputValidator].
 */
open class PoqRetypePasswordInputFormView(
    context: Context,
    attrs: AttributeSet?
) : RetypePasswordView(context, attrs) {

    final override val inputValidator: InputValidator by inject(named("retypePasswordInputValidatorName"))

    override val passwordTextInputLayout: PasswordTextInputLayout by lazy {
        requireViewById<PasswordTextInputLayout>(InputFormIds.PASSWORD_EDITTEXT_ID)
    }

    override val retypePasswordTextInputLayout: PasswordTextInputLayout by lazy {
        requireViewById<PasswordTextInputLayout>(InputFormIds.RETYPE_PASSWORD_EDITTEXT_ID)
    }

    private val retypePasswordValidation: RetypePasswordValidation by inject()

    /**
     * Inflation must come first, since the lazy layout properties look up their children with
     * requireViewById and would fail before the layout exists.
     */
    init {
        inflateLayout()
        inputValidator.addValidation(retypePasswordValidation)
        observeValidation()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(context.resources.resourceId(InputFormLayouts.RETYPE_PASSWORD_INPUT_FORM_VIEW), this, true)
    }

    private fun observeValidation() {
        inputValidator.validationError.observe(context) { rules -> retypePasswordTextInputLayout.error = rules.toErrorMessage(context) }
    }

    override fun validate(): Boolean {
        // Because && short-circuits, the confirmation field's own validate() does not run when the
        // first field fails, and the pair is never compared.
        if (passwordTextInputLayout.validate() && retypePasswordTextInputLayout.validate()) {

            // A missing edit text or text counts as an empty string, so the pair check always
            // receives two non-null strings.
            val password = passwordTextInputLayout.editText?.text?.toString() ?: ""
            val retypePassword = retypePasswordTextInputLayout.editText?.text?.toString() ?: ""

            return inputValidator.validate(RetypePasswordInput(password, retypePassword))
        }

        return false
    }
}
