package com.obvador.platform.poqresult

/**
 * Outcome of a resolution that either gives a value to go on with or a message for the user.
 */
sealed class PoqFormResult<out T> {
    data class Success<T>(val value: T) : PoqFormResult<T>()
    data class Failure(val message: String? = null) : PoqFormResult<Nothing>()
}
