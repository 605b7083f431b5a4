/*
 * Turns the lookbook endpoint's images into pages, one per image in the order received, each with
 * its hotspots, product ids and title.
 */
package com.obvador.app.platform.domain.repository

import com.obvador.app.platform.data.network.api.product.lookbook.apis.LookbookApi
import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.product.lookbook.models.LookbookHotspot
import com.obvador.app.platform.domain.product.lookbook.models.LookbookPage
import com.obvador.app.platform.domain.product.lookbook.models.LookbookProduct
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A lookbook's pages from lookbooks/{appId}/{lookbookId}, answered on the main thread; a failed
 * call is an error resource with its message.
 */
class LookbookRepository(private val api: LookbookApi, private val appId: Int, private val poqUserId: () -> String) {

    /**
     * The user id is read when getLookbook is called, not on subscribe, and a null lookbook id
     * becomes an empty path segment. Hotspots without a product id are dropped. A missing external
     * id becomes the product id's text, so 42 gives "42", and a missing x or y becomes 0. A
     * failure becomes an error resource, so the Single does not fail.
     */
    fun getLookbook(lookbookId: String?): Single<Resource<List<LookbookPage>>> =
        api.getLookbookImages(appId, lookbookId.orEmpty(), poqUserId())
            .map { images ->
                Resource.success(images.mapIndexed { i, image ->
                    val hotspots = image.hotspots.orEmpty().mapNotNull { spot ->
                        spot.productId?.let { LookbookHotspot(it, spot.externalId ?: it.toString(), spot.x ?: 0, spot.y ?: 0) }
                    }
                    // A products list, even an empty one, wins over productIds, and its null ids
                    // are dropped.
                    val products = image.products?.mapNotNull { it.id } ?: image.productIds.orEmpty().map { it.toString() }
                    // Without a picture id the title counts from one, so the third image becomes
                    // "Look 3".
                    LookbookPage(image.url, hotspots, LookbookProduct(image.pictureId ?: "Look ${i + 1}", products))
                })
            }
            .onErrorReturn { Resource.error(it.message) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
