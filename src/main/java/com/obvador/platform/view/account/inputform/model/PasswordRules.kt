package com.obvador.platform.view.account.inputform.model

import android.content.Context
import androidx.annotation.StringRes

/** A rule that an input must meet, named by the message shown when it is broken. */
sealed class PasswordRules {
    /** A message given as text (e.g. from a layout attribute). */
    data class TextMessage(val text: String) : PasswordRules()

    /** A message given as a string resource. */
    data class Message(@StringRes val textId: Int) : PasswordRules()

    /** At least [length] characters. */
    data class MinLength(val length: Int) : PasswordRules()

    /** At least one digit. */
    object Digit : PasswordRules()
}

fun PasswordRules.toErrorMessage(context: Context): String = when (this) {
    is PasswordRules.TextMessage -> text
    is PasswordRules.Message -> context.getString(textId)
    is PasswordRules.MinLength -> context.getString(com.hottopic.android.R.string.password_rule_min_length, length)
    PasswordRules.Digit -> context.getString(com.hottopic.android.R.string.password_rule_digit)
}

/** A check on an input value; [rules] names what failed. */
abstract class InputValidation<T>(open val rules: PasswordRules) {
    abstract fun rule(value: T): Boolean
}

/** The text is not blank. */
open class EmptyTextValidation(rules: PasswordRules) : InputValidation<String>(rules) {
    override fun rule(value: String): Boolean = value.isNotBlank()
}

/** The password meets all of [passwordRules]; [rules] is the first one it breaks (or the first of all). */
class PasswordValidation(val passwordRules: List<PasswordRules>) : InputValidation<String>(passwordRules.first()) {
    private var lastBroken: PasswordRules? = null

    override val rules: PasswordRules get() = lastBroken ?: passwordRules.first()

    override fun rule(value: String): Boolean = broken(value).also { lastBroken = it } == null

    fun broken(value: String): PasswordRules? = passwordRules.firstOrNull { !check(it, value) }

    private fun check(rule: PasswordRules, value: String) = when (rule) {
        is PasswordRules.MinLength -> value.length >= rule.length
        PasswordRules.Digit -> value.any(Char::isDigit)
        else -> value.isNotBlank()
    }
}
