package com.obvador.platform.content.dynamiccontent.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicAction
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicActionDeepLink
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicActionOpenContent
import com.obvador.platform.content.dynamiccontent.view.DynamicContentPageActivity

/** Performs a [DynamicAction]: a deep link opens its url (app links inside the app, web links in the browser). */
open class DynamicActionNavigator {
    open fun navigate(context: Context, action: DynamicAction) {
        if (action is DynamicActionOpenContent) {
            return context.startActivity(DynamicContentPageActivity.createIntent(context, action.id, action.title))
        }
        val url = (action as? DynamicActionDeepLink)?.deepLink ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (!url.startsWith("http")) intent.setPackage(context.packageName)
        context.startActivity(intent)
    }
}
