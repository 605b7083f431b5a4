package com.obvador.platform.view.product.detail.ui

import android.os.Bundle
import android.os.Parcelable

/** Arguments of the media screens that the product detail sections open. */
object VideoScreenArgs {
    fun toBundle(args: Parcelable): Bundle = Bundle().apply { putParcelable("args", args) }
}
