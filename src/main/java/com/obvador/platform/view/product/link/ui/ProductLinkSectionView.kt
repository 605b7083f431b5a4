/*
 * Binds one link row. The injected view model receives the link, the row shows the link's title,
 * and a tap anywhere on the row is forwarded to the view model.
 */
package com.obvador.platform.view.product.link.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.obvador.platform.component.product.detail.domain.model.ProductLink
import com.obvador.platform.view.product.detail.R
import com.obvador.platform.view.product.link.viewmodel.LinkSectionViewModel
import org.koin.core.component.inject

/** A link row: its title; a tap hands the link to its view model. */
open class ProductLinkSectionView(context: Context, attrs: AttributeSet?) : LinkSectionView(context, attrs) {

    protected val linkSectionViewModel: LinkSectionViewModel by inject()

    override fun setUp(link: ProductLink) {
        linkSectionViewModel.setUp(link)
        // A layout without link_section_title leaves the title unset instead of failing.
        findViewById<TextView>(R.id.link_section_title)?.text = link.title
        setOnClickListener { linkSectionViewModel.onLinkClicked() }
    }
}
