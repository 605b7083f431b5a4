package com.obvador.platform.view.content.links.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obvador.platform.component.links.domain.model.LinkModel

/**
 * Opens where a resolved link leads: an app deep link inside this app, a web URL in the browser.
 */
open class LinkNavigator {
    open fun navigate(context: Context, link: LinkModel) {
        val intent = when (link) {
            is LinkModel.DeepLink ->
                Intent(Intent.ACTION_VIEW, Uri.parse(link.url)).setPackage(context.packageName)
            is LinkModel.WebUrl -> Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
            LinkModel.ContinueFlow, LinkModel.Unknown -> return
        }
        context.startActivity(intent)
    }
}
