/*
 * Gives the wishlist view its collaborators from one place. It links the adapter's remove buttons
 * to the view's stream of removals through a single subject.
 */
package com.obvador.platform.view.wishlist.dependencyprovider

import com.obvador.app.platform.mapper.ErrorStringMapperFactory
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.app.platform.presentation.wishlist.viewModel.WishListViewModel
import com.obvador.app.platform.view.product.size.SizeSelector
import com.obvador.platform.view.wishlist.adapter.WishListAdapter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** What the wishlist view needs; the adapter's remove buttons feed [provideRemoveWishListItemObservable]. */
class WishListDependencyProvider(
    private val viewModel: WishListViewModel,
    private val customSnackBar: CustomSnackBar,
    private val errorStringMapper: ErrorStringMapperFactory,
    private val wishListId: String
) {
    /**
     * A PublishSubject does not replay, so a subscriber sees only the removals clicked after it
     * subscribes.
     */
    private val removeRequests = PublishSubject.create<Any>()

    fun provideViewModel() = viewModel
    /**
     * Each call makes a new adapter, but every one of them pushes into the same subject.
     */
    fun provideAdapter(onClearAll: () -> Unit) = WishListAdapter(onClearAll, removeRequests)
    fun provideCustomSnackBar() = customSnackBar
    /**
     * Returns a new SizeSelector on every call.
     */
    fun provideSizeSelector() = SizeSelector()
    fun provideErrorStringMapper() = errorStringMapper
    fun provideRemoveWishListItemObservable(): Observable<Any> = removeRequests
    fun provideWishListId() = wishListId
}
