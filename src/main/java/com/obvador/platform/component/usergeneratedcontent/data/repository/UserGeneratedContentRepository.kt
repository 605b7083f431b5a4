/*
 * Fetches a product's user generated content, and reports an item, through the API, turning each
 * response into a page for the domain layer. firstPage asks by product id. page follows a next
 * link taken from an earlier page. Both map the response with toPage.
 */
package com.obvador.platform.component.usergeneratedcontent.data.repository

import com.obvador.platform.component.usergeneratedcontent.data.datasource.network.api.UserGeneratedContentApi
import com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model.NetworkReportUserGeneratedContentBody
import com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model.NetworkUserGeneratedContent
import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContent
import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContentPage
import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContentRequest

/** The user generated content of a product, page by page, and reports about an item. */
class UserGeneratedContentRepository internal constructor(private val api: UserGeneratedContentApi) {

    suspend fun firstPage(request: UserGeneratedContentRequest): UserGeneratedContentPage =
        api.getUserGeneratedContent(emptyMap(), mapOf("productId" to request.id)).toPage()

    suspend fun page(url: String): UserGeneratedContentPage = api.getUserGeneratedContentPage(emptyMap(), url).toPage()

    suspend fun report(id: String, email: String, text: String) {
        api.reportUserGeneratedContent(emptyMap(), NetworkReportUserGeneratedContentBody(id, email, text, null))
    }

    /**
     * Items without an id are dropped, missing likes count as 0 and missing product ids become an
     * empty list. The next link is null when the response has no pagination, which marks the last
     * page.
     */
    private fun NetworkUserGeneratedContent.toPage() = UserGeneratedContentPage(
        data.orEmpty().mapNotNull { item ->
            item.id?.let {
                UserGeneratedContent(
                    it, item.type, item.caption, item.media, item.source?.userName, item.source?.userIcon,
                    item.source?.likes ?: 0, item.source?.link, item.productIds.orEmpty()
                )
            }
        },
        pagination?.next
    )
}
