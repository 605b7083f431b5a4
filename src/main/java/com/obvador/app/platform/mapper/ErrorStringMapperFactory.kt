package com.obvador.app.platform.mapper

import android.content.Context
import com.hottopic.android.R
import com.obvador.platform.poqresult.PoqFormResult
import retrofit2.HttpException
import java.io.IOException

/** The text that tells the user about an error: its own message, or one by the error's kind. */
class ErrorStringMapperFactory(private val context: Context) {
    fun map(error: Any?): String = when (error) {
        is String -> error.ifBlank { null }
        is PoqFormResult.Failure -> error.message?.ifBlank { null }
        is IOException -> context.getString(R.string.error_no_connection)
        is HttpException -> error.message()?.ifBlank { null }
        is Throwable -> error.message?.ifBlank { null }
        else -> null
    } ?: context.getString(R.string.error_generic)
}
