package com.obvador.platform.content.dynamiccontent.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicAction

/** Performs a [DynamicAction]: one with a url opens it (app links inside the app, web links in the browser). */
open class DynamicActionNavigator {
    open fun navigate(context: Context, action: DynamicAction) {
        val url = action.content["url"] as? String ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (!url.startsWith("http")) intent.setPackage(context.packageName)
        context.startActivity(intent)
    }
}
