package com.obvador.platform.view.content.links

import com.obvador.platform.poqresult.PoqFormResult

/** The result of resolving the deep link the app was opened with, until it is handled. */
object DeepLinkResultHolder {
    @Volatile
    private var result: PoqFormResult<*>? = null

    fun get(): PoqFormResult<*>? = result

    fun set(value: PoqFormResult<*>?) {
        result = value
    }
}
