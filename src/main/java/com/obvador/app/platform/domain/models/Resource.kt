package com.obvador.app.platform.domain.models

/**
 * Result of a repository call: [data] when it succeeded, [message] when it failed.
 */
class Resource<T> private constructor(
    val isSuccess: Boolean,
    private val value: T?,
    val message: String?
) {

    /**
     * The loaded value. Only a successful resource has one; a failed one gives null.
     */
    @Suppress("UNCHECKED_CAST")
    val data: T
        get() = value as T

    companion object {
        @JvmStatic
        fun <T> success(data: T): Resource<T> = Resource(true, data, null)

        @JvmStatic
        fun <T> error(message: String?): Resource<T> = Resource(false, null, message)
    }
}
