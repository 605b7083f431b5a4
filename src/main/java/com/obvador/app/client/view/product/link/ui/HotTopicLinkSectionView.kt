/*
 * Adds navigation to the product link section: after the base class sets up a link, the view
 * listens for links the view model asks it to open and passes each one to a navigator. Observation
 * only starts when the base view model is a HotTopicLinkSectionViewModel that exposes a non-null
 * navigation stream.
 */
package com.obvador.app.client.view.product.link.ui

import android.content.Context
import android.util.AttributeSet
import com.obvador.app.client.view.product.link.viewmodel.HotTopicLinkSectionViewModel
import com.obvador.platform.component.product.detail.domain.model.ProductLink
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import com.obvador.platform.view.product.link.ui.ProductLinkSectionView
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * This view controls the rendering of the link sections
 */
class HotTopicLinkSectionView(context: Context, attrs: AttributeSet?) : ProductLinkSectionView(context, attrs) {

    /**
     * Resolved lazily from Koin, with the activity found from the view's context passed as the
     * injection parameter.
     */
    private val linksNavigator: LinkNavigator by inject<LinkNavigator> {
        parametersOf(ContextUtils.findActivity(context))
    }

    override fun setUp(link: ProductLink) {
        // The base setup runs first, so the view model exists before observeLinks inspects it.
        super.setUp(link)
        observeLinks()
    }

    private fun observeLinks() {
        linkSectionViewModel.let { viewModel ->
            if (viewModel is HotTopicLinkSectionViewModel) {
                // A null stream leaves the view without navigation, and no observer is registered.
                viewModel.linkToNavigate?.let { link ->
                    LiveDataObserver.observe(link, context) { controllerLink ->
                        linksNavigator.navigate(context, controllerLink)
                    }
                }
            }
        }
    }
}
