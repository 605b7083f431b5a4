package com.obvador.platform.view.wishlistv3.navigator

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.view.formselection.addtocart.viewmodel.MainAddToCartViewModel
import com.obvador.platform.view.wishlistv3.model.WishlistItem
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory

/** Where a wishlist item leads: its product page, or the add-to-bag flow of its screen. */
interface WishlistNavigator {
    fun openProduct(item: WishlistItem)
    fun addToBag(item: WishlistItem)
}

/** The wishlist navigation of [activity]: adding to the bag selects the item in the screen's [MainAddToCartViewModel]. */
class PoqWishlistNavigator(private val activity: FragmentActivity) : WishlistNavigator {

    override fun openProduct(item: WishlistItem) {
        activity.startActivity(
            HotTopicProductDetailActivity.createIntent(activity, ProductDetailArgs.create(productId = item.id, source = "wishlist"))
        )
    }

    override fun addToBag(item: WishlistItem) {
        val factory = KoinViewModelFactory(
            MainAddToCartViewModel::class, activity.getKoinScope(), null, KoinParameterFactory.create(activity, null)
        )
        ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)
            .get(MainAddToCartViewModel::class.java).select(listOf(item))
    }
}
