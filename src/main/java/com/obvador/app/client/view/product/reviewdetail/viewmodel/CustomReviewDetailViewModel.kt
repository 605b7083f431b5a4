/*
 * Loads a product's reviews from the client reviews API in a remembered sort order and gives the
 * platform pager its next-page call. loadReviews starts the first page through the base class's
 * load, and later pages come through nextPage with a url.
 */
package com.obvador.app.client.view.product.reviewdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.app.client.data.network.api.reviews.HotTopicReviewDetailApi
import com.obvador.app.client.domain.product.reviewdetail.model.ReviewSortType
import com.obvador.platform.pagination.model.Paginated
import com.obvador.platform.view.reviews.reviewdetail.viewmodel.ReviewDetailViewModel
import io.reactivex.Single

/** The client layer's reviews list, in the chosen [ReviewSortType] order (newest first until one is chosen). */
class CustomReviewDetailViewModel(private val api: HotTopicReviewDetailApi) : ReviewDetailViewModel() {

    private var sortType = ReviewSortType.NEWEST
    /**
     * Titles follow ReviewSortType declaration order, so a list index maps back through sortTypeAt
     * and matches selectedSortIndex's ordinal.
     */
    private val sortOptions = MutableLiveData(ReviewSortType.values().map { it.title })

    fun sortOptions(): LiveData<List<String>> = sortOptions

    fun selectedSortIndex(): Int = sortType.ordinal

    /**
     * An index outside the options list throws ArrayIndexOutOfBoundsException.
     */
    fun sortTypeAt(index: Int): ReviewSortType = ReviewSortType.values()[index]

    fun loadReviews(productId: String, listingId: String, sortType: ReviewSortType? = null) {
        // A null sortType keeps the last choice, so a reload without one reuses it.
        sortType?.let { this.sortType = it }
        val query = mutableMapOf("productId" to productId)
        // An empty listingId is left out of the query, e.g. ("p1", "") sends only productId=p1.
        if (listingId.isNotEmpty()) query["listingId"] = listingId
        val sort = this.sortType.id
        load { api.getInitialReviewList(emptyMap(), query, sort) }
    }

    /**
     * The sort is not passed here, so later pages depend on the url alone.
     */
    override fun nextPage(url: String): Single<out Paginated> = api.getReviewList(emptyMap(), url)
}
