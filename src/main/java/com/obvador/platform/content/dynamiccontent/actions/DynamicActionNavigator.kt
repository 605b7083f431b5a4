package com.obvador.platform.content.dynamiccontent.actions

import android.content.Context
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicAction
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicActionDeepLink
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicActionOpenContent
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.content.dynamiccontent.view.DynamicContentPageActivity
import com.obvador.platform.view.content.links.navigator.LinkNavigator

/** Performs a [DynamicAction]: a deep link opens its url (app links on their screen, as [LinkNavigator] routes them; web links in the browser). */
open class DynamicActionNavigator {
    open fun navigate(context: Context, action: DynamicAction) {
        if (action is DynamicActionOpenContent) {
            return context.startActivity(DynamicContentPageActivity.createIntent(context, action.id, action.title))
        }
        val url = (action as? DynamicActionDeepLink)?.deepLink ?: return
        LinkNavigator().navigate(context, if (url.startsWith("http")) LinkModel.WebUrl(url) else LinkModel.DeepLink(url))
    }
}
