package com.obvador.app.client.view.recommendations.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.koin.core.component.KoinComponent

/** A carousel of the products that a recommender picks for a product (or for the shop, without one). */
abstract class BaseRecommendationsView : FrameLayout, KoinComponent {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract fun setUpRecommendations(productId: String?, recommenderName: String, title: String, showDivider: Boolean)
}
