package com.obvador.app.client.view.product.link.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obvador.platform.component.links.domain.interactor.LinksInteractor
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.component.links.domain.model.LinkRequest
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.product.link.viewmodel.LinkSectionViewModel

/**
 * A tapped link is resolved with the backend: a shop page that the app has a screen for opens
 * there, any other page (or one that can't be resolved) on the web. [linkToNavigate] tells where.
 */
class HotTopicLinkSectionViewModel(private val linksInteractor: LinksInteractor) : LinkSectionViewModel() {

    val linkToNavigate = MutableLiveData<LinkModel>()

    override fun onLinkClicked() {
        val url = link?.url ?: return
        val result = linksInteractor.resolveLink(LinkRequest(url, null))
        linkToNavigate.value = ((result as? PoqResult.Success)?.value as? LinkModel) ?: LinkModel.WebUrl(url)
    }
}
