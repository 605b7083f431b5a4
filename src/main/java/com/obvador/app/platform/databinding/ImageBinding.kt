package com.obvador.app.platform.databinding

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/** What the layouts' image bindings do. */
object ImageBinding {
    /** Loads the image at [url] into [view]; no url clears it. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) view.setImageDrawable(null) else Glide.with(view).load(url).into(view)
    }

    /** Shows [view] when [visible], else takes it out of the layout. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
