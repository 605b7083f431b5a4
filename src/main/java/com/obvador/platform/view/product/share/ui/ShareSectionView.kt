package com.obvador.platform.view.product.share.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.view.product.share.model.ShareContent
import org.koin.core.component.KoinComponent

/** The product detail section that shares the product, drawn with the layout [setUpShareContent] names. */
abstract class ShareSectionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {

    abstract fun setUpShareContent(shareContent: ShareContent, shareViewAlias: Int)
}
