package com.obvador.platform.view.account.loyalty.wallet.handler

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.hottopic.android.R
import com.obvador.platform.component.loyalty.data.datasource.network.api.LoyaltyApi
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkLoyalty
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkWalletLoyaltyCardRequest
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.user.domain.model.User
import com.obvador.platform.view.account.account.viewmodel.userHeaders
import kotlinx.coroutines.launch

/**
 * The "save to Google Wallet" button of a member's screen: shown once the backend has made the
 * member's wallet card, it opens Google's save link for that card.
 */
open class WalletClientHandler(private val api: LoyaltyApi, private val users: UserRepository) {

    open fun handle(context: Context, root: View) {
        val button = root.findViewById<View>(R.id.wallet_button) ?: return
        button.visibility = View.GONE
        if (users.user() !is User.Registered) return
        ContextUtils.findActivity(context).lifecycleScope.launch {
            val token = runCatching {
                api.getWalletLoyaltyCard(userHeaders(users), NetworkWalletLoyaltyCardRequest(memberOnly, null)).token
            }.getOrNull() ?: return@launch
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SAVE_URL + token)))
            }
        }
    }

    private companion object {
        /** The card is made for the caller whom the headers name; the body names no one else. */
        val memberOnly = NetworkLoyalty(null, null, null, null, null, null, null, null, null, null, null, null, null)
        const val SAVE_URL = "https://pay.google.com/gp/v/save/"
    }
}
