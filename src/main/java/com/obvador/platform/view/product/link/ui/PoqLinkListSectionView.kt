/*
 * Builds a vertical list of link rows from ProductLink values, with one inflated row per link and
 * a separator between neighbours. setUp passes the list to addLinkViews, which adds the rows in
 * order and uses needsSeparator to decide whether a divider follows each one.
 */
package com.obvador.platform.view.product.link.ui

import android.content.Context
import android.util.AttributeSet
import com.obvador.platform.component.product.detail.domain.model.ProductLink
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.view.product.detail.ProductDetailIds

open class PoqLinkListSectionView(context: Context, attrs: AttributeSet?) : BaseLinkListSectionView(context, attrs) {
    /**
     * Set after the first setUp, so rows are never added twice.
     */
    private var linksBound: Boolean = false

    init {
        orientation = VERTICAL
    }

    private fun addSeparator() {
        ContextUtils.findActivity(context).layoutInflater.inflate(ProductDetailIds.linkSeparator, this)
    }

    private fun addLinkView(link: ProductLink) {
        // The row is inflated without a parent and then added, and its layout root must be a
        // LinkSectionView for the cast to succeed.
        val linkView = ContextUtils.findActivity(context).layoutInflater.inflate(ProductDetailIds.linkSectionView, null).also { addView(it) } as LinkSectionView
        linkView.setUp(link)
    }

    private fun addLinkViews(links: List<ProductLink>) {
        // For example, three links give row, separator, row, separator, row.
        links.forEachIndexed { index, link ->
            addLinkView(link)

            if (needsSeparator(index, links)) {
                addSeparator()
            }
        }
    }

    // A separator goes between links, never after the last one.
    private fun needsSeparator(index: Int, links: List<ProductLink>) = index != links.size - 1

    // Links are only added on the first call.
    override fun setUp(links: List<ProductLink>) {
        if (!linksBound) {
            addLinkViews(links)
            linksBound = true
        }
    }
}
