package com.obvador.app.platform.domain.interactor.assets

import android.content.Context
import com.obvador.app.platform.domain.models.Resource
import io.reactivex.Single

/** The script that the app's web screens add to their pages (asset webview/script.js). */
class ScriptAssetsInteractor(private val context: Context) {
    fun getAssets(): Single<Resource<String>> = assetText(context, "webview/script.js")
}
