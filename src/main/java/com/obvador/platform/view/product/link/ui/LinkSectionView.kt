package com.obvador.platform.view.product.link.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.component.product.detail.domain.model.ProductLink
import org.koin.core.component.KoinComponent

/** One row of the links section (the root of link_section_view): shows [ProductLink.title] and opens the link. */
abstract class LinkSectionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {

    abstract fun setUp(link: ProductLink)
}
