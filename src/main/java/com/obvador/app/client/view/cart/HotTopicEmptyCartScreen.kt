/*
 * Shows the empty-cart screen and sizes it by wishlist contents: a fixed small height when the
 * wishlist has items, otherwise full parent size. On attach it reads the lazily resolved cart view
 * model. If that model is a CartPresentationViewModel, it observes the wishlist items and resizes
 * on each update. Resizing happens only while the view is attached to a window.
 */
package com.obvador.app.client.view.cart

import com.obvador.core.ui.di.KoinParameterFactory
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.hottopic.android.R
import com.obvador.app.client.presentation.cart.CartPresentationViewModel
import com.obvador.core.ui.view.screen.EmptyScreen
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.java.KoinJavaComponent

class HotTopicEmptyCartScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    EmptyScreen(context, attrs) {

    // Resolved from the hosting fragment, then its activity, then the root Koin scope;
    // if all of that fails, from the activity of this view's context.
    private val cartViewModel: CartViewModel by lazy {
        val viewContext = context
        try {
            // The !! turns a missing fragment into an exception, which sends control to the outer
            // catch and the view-context path.
            val fragment = ContextUtils.findFragment(viewContext)!!
            try {
                val viewModelClass = CartViewModel::class
                val viewModelStore = fragment.viewModelStore
                val creationExtras = fragment.defaultViewModelCreationExtras
                val fragmentContext = fragment.requireContext()
                val parameters = KoinParameterFactory.create(fragmentContext, null)
                val factory = KoinViewModelFactory(viewModelClass, fragment.getKoinScope(), null, parameters)
                // ViewModelProvider returns the instance already held in the fragment's store if
                // there is one, so this view shares the fragment's cart model.
                ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
            } catch (e: Exception) {
                // An exception thrown anywhere in this catch block, including here when the
                // fragment is detached, escapes to the outer catch below.
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = ContextUtils.findActivity(fragmentContext)
                    val viewModelClass = CartViewModel::class
                    val viewModelStore = activity.viewModelStore
                    val creationExtras = activity.defaultViewModelCreationExtras
                    val parameters = KoinParameterFactory.create(activity, null)
                    val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
                    ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
                } catch (e: Exception) {
                    // This root-scope lookup uses no ViewModelStore, so no store keeps the
                    // instance it returns.
                    val koin = KoinJavaComponent.getKoin()
                    val parameters = KoinParameterFactory.create(fragmentContext, null)
                    koin.scopeRegistry.rootScope.get(CartViewModel::class, null, parameters)
                }
            }
        } catch (e: Exception) {
            // Reached when no fragment is found or every fragment-based attempt threw; it repeats
            // the activity-then-root order starting from this view's own context.
            try {
                val activity = ContextUtils.findActivity(viewContext)
                val viewModelClass = CartViewModel::class
                val viewModelStore = activity.viewModelStore
                val creationExtras = activity.defaultViewModelCreationExtras
                val parameters = KoinParameterFactory.create(activity, null)
                val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
                ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
            } catch (e: Exception) {
                val koin = KoinJavaComponent.getKoin()
                val parameters = KoinParameterFactory.create(viewContext, null)
                // Nothing catches a failure here, so it leaves the lazy initializer and reaches
                // whoever first reads cartViewModel.
                koin.scopeRegistry.rootScope.get(CartViewModel::class, null, parameters)
            }
        }
    }

    private fun updateLayoutHeight(shouldShowSmallEmptyScreen: Boolean) {
        // While detached this does nothing, so a wishlist update that arrives after detach leaves
        // the size unchanged.
        if (isAttachedToWindow) {
            // Example: a non-empty wishlist gives MATCH_PARENT width with the min_height_300dp
            // height, and an empty one gives MATCH_PARENT in both directions.
            layoutParams = if (shouldShowSmallEmptyScreen) {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.min_height_300dp)
                )
            } else {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            requestLayout()
        }
    }

    /**
     * The first attach triggers the lazy view-model resolution. Observe is called again on every
     * attach, and a model that is not a CartPresentationViewModel, or that has no wishlist, skips
     * observing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (cartViewModel as? CartPresentationViewModel)?.wishlistViewModel?.itemsLiveData?.observe(context) { wishlistItems ->
            updateLayoutHeight(wishlistItems.isNotEmpty())
        }
    }
}
