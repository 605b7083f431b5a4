package com.obvador.platform.view.product.link.di

import com.obvador.app.client.view.product.link.viewmodel.HotTopicLinkSectionViewModel
import com.obvador.platform.view.product.link.viewmodel.LinkSectionViewModel
import org.koin.dsl.module

/** The product detail's links section: each row resolves its link with the backend. */
val linkSectionModule = module {
    factory<LinkSectionViewModel> { HotTopicLinkSectionViewModel(get()) }
}
