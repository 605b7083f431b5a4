package com.obvador.app.platform.domain.models

/**
 * Null-safe string checks and the text shown for an error.
 */
object Strings {

    /**
     * Shown when an error comes without a message of its own.
     */
    const val DEFAULT_ERROR_MESSAGE = "Something went wrong. Please try again."

    @JvmStatic
    fun isNullOrEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun isBlank(value: String?): Boolean = value.isNullOrBlank()

    /**
     * The message to show for an error: [message] itself, or [DEFAULT_ERROR_MESSAGE] when it is
     * null or blank.
     */
    @JvmStatic
    fun toErrorMessage(message: String?): String =
        if (message.isNullOrBlank()) DEFAULT_ERROR_MESSAGE else message
}
