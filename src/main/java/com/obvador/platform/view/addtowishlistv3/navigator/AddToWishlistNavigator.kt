package com.obvador.platform.view.addtowishlistv3.navigator

import android.content.Context
import android.content.Intent

/** Where the add-to-wishlist views go: the sign-in screen, for customers not signed in. */
class AddToWishlistNavigator {
    fun navigateToLogin(context: Context) {
        context.startActivity(Intent().setClassName(context, LOGIN_SCREEN))
    }

    private companion object {
        const val LOGIN_SCREEN = "com.obvador.app.client.presentation.login.HotTopicLoginActivity"
    }
}
