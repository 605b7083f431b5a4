package com.obvador.platform.view.product.link.viewmodel

import com.obvador.platform.component.product.detail.domain.model.ProductLink

/** The link of one row of the links section; [onLinkClicked] opens it. */
abstract class LinkSectionViewModel {

    protected var link: ProductLink? = null
        private set

    fun setUp(link: ProductLink) {
        this.link = link
    }

    abstract fun onLinkClicked()
}
