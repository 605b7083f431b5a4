/*
 * Loads a URL into an ImageView with Glide, tied to the view's lifecycle, and reports the outcome
 * to a callback through one shared instance.
 */
package com.obvador.app.platform.util.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Loads remote images into views (Glide). */
class ImageLoader private constructor() {

    fun load(url: String, imageView: ImageView, callback: ImageLoadCallback) {
        Glide.with(imageView).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                callback.onError()
                // Returning false lets Glide go on with its own failure handling on the target,
                // such as an error drawable; the callback only observes.
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                callback.onSuccess()
                // false lets Glide put the drawable into the view itself after the callback runs.
                return false
            }
        }).into(imageView)
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance
    }
}
