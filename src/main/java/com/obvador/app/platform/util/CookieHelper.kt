package com.obvador.app.platform.util

import android.webkit.CookieManager

/** Web pages know the signed-in customer by the session cookie that holds their access token. */
object CookieHelper {
    const val SESSION_COOKIE = "ht_session"

    @JvmStatic
    fun setAccountCookie(url: String, token: String) {
        CookieManager.getInstance().run {
            setAcceptCookie(true)
            setCookie(url, "$SESSION_COOKIE=$token; Path=/")
            flush()
        }
    }
}
