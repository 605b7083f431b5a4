package com.obvador.app.client

import com.hottopic.android.R

/** Attribute sets of the client's views. */
object Styleables {
    @JvmField val HotTopicProductInfoPrice: IntArray = R.styleable.HotTopicProductInfoPrice
}
