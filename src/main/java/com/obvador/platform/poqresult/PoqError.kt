package com.obvador.platform.poqresult

/** Why a call or a page failed: no answer from the network, or an HTTP error status. */
sealed class PoqError(message: String?) : Exception(message) {
    class Network(message: String?) : PoqError(message)
    class Http(val code: Int, message: String?) : PoqError(message?.ifBlank { null } ?: "HTTP $code")
}
