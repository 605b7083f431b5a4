package com.obvador.app.platform.databinding

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads [url] into this image view; [fitCenter] shows the whole image, otherwise it fills the view. */
fun ImageView.loadImageUrl(url: String, fitCenter: Boolean = false) {
    val request = Glide.with(this).load(url)
    (if (fitCenter) request.fitCenter() else request.centerCrop()).into(this)
}
