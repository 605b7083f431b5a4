/*
 * Loads content pages through PageApi on the io scheduler and delivers them on the main thread, as
 * success or error resources. Each loaded page is stored in a map under its requested id. Later
 * calls without refresh get the page from there without a request.
 */
package com.obvador.app.platform.domain.interactor.page

import com.obvador.app.platform.data.network.api.page.apis.PageApi
import com.obvador.app.platform.data.network.api.page.models.NetworkPage
import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.page.models.PageContent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Content pages of the app (GET pages/{appId}/{pageId}); a page once loaded is kept until a refresh asks again.
 */
class PageInteractor(private val api: PageApi, private val appId: () -> Int) {
    private val pages = mutableMapOf<Int, PageContent>()

    fun getPage(pageId: Int, refresh: Boolean): Observable<Resource<PageContent>> {
        val cached = pages[pageId]
        // Example: getPage(3, false) after page 3 has loaded emits it at once, while getPage(3,
        // true) asks again and replaces the stored page.
        if (cached != null && !refresh) return Observable.just(Resource.success(cached))
        // An empty answer list becomes an error with no message and leaves the cache unchanged.
        return api.getPage(appId(), pageId)
            .map { list ->
                val page = list.firstOrNull() ?: return@map Resource.error<PageContent>(null)
                val content = map(page, pageId)
                // Stored under the requested id even if the page carries another one.
                pages[pageId] = content
                Resource.success(content)
            }
            .onErrorReturn { Resource.error(it.message) }
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sub-pages are mapped the same way and fall back to id 0 when they have none.
     */
    private fun map(page: NetworkPage, pageId: Int): PageContent = PageContent(
        page.id ?: pageId, page.title.orEmpty(), page.body.orEmpty(), page.thumbnailUrl.orEmpty(),
        page.actionTitle.orEmpty(), page.actionParameter.orEmpty(), page.pageParameter.orEmpty(),
        page.subPages.orEmpty().map { map(it, 0) }
    )
}
