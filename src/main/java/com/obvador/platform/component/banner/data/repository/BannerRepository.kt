/*
 * Loads the app's banners and turns them into drawable Banner models. The blocking network call
 * runs on the IO dispatcher; sorting and mapping follow on the caller's context. Banners without a
 * sortIndex go last. Banners lacking a url or a positive width and height are dropped.
 */
package com.obvador.platform.component.banner.data.repository

import com.obvador.platform.component.banner.data.datasource.network.api.BannerApi
import com.obvador.platform.view.content.banner.model.Banner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's banners (`banners/{appId}`) in their sort order; image and video banners with a size are
 * drawn, a featured image one across the whole width.
 */
class BannerRepository internal constructor(private val api: BannerApi) {
    suspend fun getBanners(appId: Int): List<Banner> = withContext(Dispatchers.IO) {
        // blockingGet rethrows a failed request, so getBanners throws rather than returning an
        // empty list.
        api.getHomeBanners(appId, emptyMap(), emptyMap()).blockingGet()
    }.sortedBy { it.sortIndex ?: Int.MAX_VALUE }.mapNotNull { banner ->
            val url = banner.url ?: return@mapNotNull null
            // sortedBy is stable, so for example indexes 2, null and 1 give the order 1, 2, null;
            // a width of 0 or less, or a missing width, drops the banner.
            val width = banner.width?.takeIf { it > 0 } ?: return@mapNotNull null
            val height = banner.height?.takeIf { it > 0 } ?: return@mapNotNull null
            // Video banners keep their description but take no padding and no featured flag.
            if (banner.contentType == "video") {
                return@mapNotNull Banner.VideoBanner(
                    banner.title.orEmpty(), url, banner.description.orEmpty(), width, height, banner.actionType, banner.actionParameter,
                )
            }
            // Content of any other type is dropped; content with no type is treated as an image.
            if (banner.contentType != null && banner.contentType != "image") return@mapNotNull null
            Banner.ImageBanner(
                banner.title.orEmpty(), url, width, height, banner.isFeatured == true,
                banner.paddingLeft ?: 0, banner.paddingTop ?: 0, banner.paddingRight ?: 0, banner.paddingBottom ?: 0,
                banner.actionType, banner.actionParameter,
            )
        }
}
