package com.obvador.platform.view.account.navigator

import android.content.Context
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.app.client.presentation.login.HotTopicLoginActivity
import com.obvador.app.client.presentation.register.HotTopicRegisterAccountActivity
import com.obvador.platform.view.account.loyalty.model.UiLoyalty
import com.obvador.platform.view.account.loyalty.view.LoyaltyActivity

/** Where the account screens lead: registration, sign-in, the member's loyalty screens. */
open class RegisterNavigator {
    open fun openRegister(context: Context) {
        context.startActivity(HotTopicRegisterAccountActivity.createIntent(context))
    }

    /** Registered (and signed in): the registration screen closes, back to where it was opened from. */
    open fun navigate(context: Context) {
        ContextUtils.findActivity(context).finish()
    }

    open fun openSignIn(context: Context) {
        context.startActivity(HotTopicLoginActivity.createIntent(context))
    }

    open fun openLoyalty(context: Context, loyalty: UiLoyalty) {
        context.startActivity(LoyaltyActivity.createIntentWithLoyalty(context, loyalty))
    }
}
