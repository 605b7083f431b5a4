package com.obvador.app.platform.domain.models

/**
 * What a repository call gives back: [data] when it succeeded, [message] when it failed.
 */
class RepositoryModel<T> private constructor(
    private val success: Boolean,
    private val value: T?,
    val message: String?
) {

    fun isSuccess(): Boolean = success

    /**
     * The loaded value. Only a successful model has one; a failed one gives null.
     */
    @Suppress("UNCHECKED_CAST")
    val data: T
        get() = value as T

    companion object {
        @JvmStatic
        fun <T> success(data: T): RepositoryModel<T> = RepositoryModel(true, data, null)

        @JvmStatic
        fun <T> error(message: String?): RepositoryModel<T> = RepositoryModel(false, null, message)
    }
}
