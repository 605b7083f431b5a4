/*
 * Holds one page decoded from the pages endpoint; every field is nullable, and subPages nests
 * further pages, which forms a tree.
 */
package com.obvador.app.platform.data.network.api.page.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class NetworkPage(
    var id: Int?,
    var title: String?,
    var body: String?,
    var url: String?,
    var thumbnailUrl: String?,
    var actionType: String?,
    var actionParameter: String?,
    var actionTitle: String?,
    var pageType: String?,
    var pageParameter: String?,
    var subPages: List<NetworkPage>?
)
