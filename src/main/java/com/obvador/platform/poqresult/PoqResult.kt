package com.obvador.platform.poqresult

/**
 * Outcome of a call: the value it produced or why it failed.
 */
sealed class PoqResult {
    data class Success(val value: Any?) : PoqResult()
    data class Failure(val message: String? = null, val cause: Throwable? = null) : PoqResult()
}
