package com.obvador.app.platform.domain.interactor.assets

import android.content.Context
import com.obvador.app.platform.domain.models.Resource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException

/** The text of the app asset [path]; empty when the app has none, an error resource when it can't be read. */
internal fun assetText(context: Context, path: String): Single<Resource<String>> = Single.fromCallable {
    try {
        Resource.success(context.assets.open(path).bufferedReader().use { it.readText() })
    } catch (e: FileNotFoundException) {
        Resource.success("")
    }
}.onErrorReturn { Resource.error(it.message) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
