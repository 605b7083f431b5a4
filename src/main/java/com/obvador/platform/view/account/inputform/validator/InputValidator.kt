package com.obvador.platform.view.account.inputform.validator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.platform.view.account.inputform.model.InputValidation
import com.obvador.platform.view.account.inputform.model.PasswordRules

/**
 * The checks of one input field: [validate] runs them in the order they were added and posts the
 * rule of the first one that fails to [validationError].
 */
open class InputValidator {
    private val validations = mutableListOf<InputValidation<*>>()
    private val error = MutableLiveData<PasswordRules>()

    val validationError: LiveData<PasswordRules> get() = error

    fun addValidation(validation: InputValidation<*>) {
        validations += validation
    }

    /** True when [value] passes every check; else the failed check's rule is posted. */
    fun validate(value: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        val failed = validations.firstOrNull { !(it as InputValidation<Any>).rule(value) } ?: return true
        error.value = failed.rules
        return false
    }
}
