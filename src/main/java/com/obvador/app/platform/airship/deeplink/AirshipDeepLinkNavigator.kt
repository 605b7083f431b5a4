package com.obvador.app.platform.airship.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obvador.app.platform.presentation.splash.view.SplashActivity
import com.obvador.platform.component.links.domain.model.LinkModel

/** Opens a link from a push: app links through the splash (as a tapped notification does), web pages in the browser. */
class AirshipDeepLinkNavigator(private val context: Context) {
    fun navigate(link: LinkModel): Boolean {
        val intent = when (link) {
            is LinkModel.DeepLink -> Intent(context, SplashActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(link.url))
            is LinkModel.WebUrl -> Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
            LinkModel.ContinueFlow, LinkModel.Unknown -> return false
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
