/*
 * Shows a list of wishlist items in a recycler, plus a Compose button that opens the wishlist and
 * an add-to-cart flow that opens whenever the shared add-to-cart view model emits selected
 * products. Collaborators come from Koin, mostly lazily; navigators use the hosting activity as a
 * parameter and the layout manager uses the context. Callers must invoke setUp: the first call
 * wires the recycler, button and observer, and every call replaces the adapter contents with the
 * given list.
 */
package com.obvador.app.client.view.cart

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hottopic.android.R
import com.obvador.app.client.view.cart.navigator.WishlistInCartAddToCartNavigator
import com.obvador.app.platform.navigation.Navigator
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.BaseProductView
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.compose.button.PrimaryButton
import com.obvador.platform.core.ui.getLifecycleOwner
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.formselection.addtocart.viewmodel.MainAddToCartViewModel
import com.obvador.platform.view.wishlistv3.adapter.WishlistAdapter
import com.obvador.platform.view.wishlistv3.adapter.factory.WishlistAdapterFactory
import com.obvador.platform.view.wishlistv3.model.WishlistItem
import com.obvador.platform.view.wishlistv3.navigator.WishlistNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

class HotTopicWishlistInCartView(context: Context, attrs: AttributeSet?) :
    BaseProductView(context, attrs) {

    /**
     * Inflated during construction, before the init block runs, so bindLayout always sees a ready
     * binding.
     */
    private val binding: ViewDataBinding = ViewBindingFactory.inflate(
        this,
        R.layout.hot_topic_wishlist_in_cart_view,
    )

    /**
     * Set by the first setUp call so that later calls only refresh the data.
     */
    private var isInitialized = false

    /**
     * Nullable: if the inflated layout lacks this id, setUpRecyclerView does nothing.
     */
    private val recyclerView: RecyclerView? by lazy {
        findViewById<RecyclerView>(
            R.id.wishlist_in_cart_recycler_view,
        )
    }

    private val wishlistNavigator by inject<WishlistNavigator> {
        parametersOf(ContextUtils.findActivity(context))
    }
    private val navigator by inject<Navigator> {
        parametersOf(ContextUtils.findActivity(context))
    }

    /**
     * Selected by the named qualifier and built with the view's context.
     */
    private val layoutManager by inject<RecyclerView.LayoutManager>(
        qualifier = named("wishlistRecyclerViewAdapterName"),
    ) {
        parametersOf(context)
    }

    /**
     * Built on first access, which is normally setUpRecyclerView. Item actions go to a
     * WishlistInCartItemNavigator wrapping wishlistNavigator.
     */
    private val adapter: WishlistAdapter by lazy {
        getKoin().get<WishlistAdapterFactory>()
            .create(WishlistInCartItemNavigator(wishlistNavigator))
    }

    /*** Navigation ***/

    private val mainAddToCartViewModel: MainAddToCartViewModel by lazy {
        // Falls back to the root Koin scope when the activity's view model cannot be obtained
        try {
            val activity = ContextUtils.findActivity(context)
            val viewModelClass = MainAddToCartViewModel::class
            // Scoped to the activity's ViewModelStore, so views in the same activity get the same
            // instance through this path.
            ViewModelProvider(
                activity.viewModelStore,
                KoinViewModelFactory(
                    viewModelClass,
                    activity.getKoinScope(),
                    null,
                    KoinParameterFactory.create(activity, null),
                ),
                activity.defaultViewModelCreationExtras,
            ).get(viewModelClass.java)
        } catch (e: Exception) {
            // Resolved from the global Koin instance with parameters built from the view's context
            // rather than the activity.
            KoinJavaComponent.getKoin().get<MainAddToCartViewModel>(
                null,
                KoinParameterFactory.create(context, null),
            )
        }
    }

    private val wishlistInCartAddToCartNavigator by inject<WishlistInCartAddToCartNavigator>()

    init {
        bindLayout()
    }

    /**
     * Each value emitted by selectedProducts opens the add-to-cart flow with the activity's
     * fragment manager, this view and the emitted value.
     */
    private fun observeMainAddToCartViewModel() {
        LiveDataObserver.observe(mainAddToCartViewModel.selectedProducts, context) {
            wishlistInCartAddToCartNavigator.openAddToCart(
                ContextUtils.findActivity(context).supportFragmentManager,
                this,
                it,
            )
        }
    }

    /*** Views ***/

    private fun bindLayout() {
        binding.executePendingBindings()
        // Lets data-binding expressions in the layout observe LiveData against the context's
        // lifecycle owner.
        binding.setLifecycleOwner(context.getLifecycleOwner())
    }

    private fun setUpRecyclerView() {
        recyclerView?.apply {
            // The qualified this is needed because, inside apply, layoutManager and adapter would
            // resolve to the RecyclerView's own properties.
            layoutManager = this@HotTopicWishlistInCartView.layoutManager
            adapter = this@HotTopicWishlistInCartView.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun setUpViewAllButton() {
        val viewAllButtonView = binding.root.findViewById<ComposeView>(R.id.view_all_button)
        viewAllButtonView?.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PrimaryButton(
                    text = stringResource(R.string.wishlist_in_cart_view_all),
                    onClick = { navigator.navigateToWishlist() },
                )
            }
        }
    }

    fun setUp(items: List<WishlistItem>) {
        // Runs the three setup steps once per view instance, whatever the number of setUp calls.
        if (!isInitialized) {
            setUpRecyclerView()
            setUpViewAllButton()
            observeMainAddToCartViewModel()
            isInitialized = true
        }

        // Each call submits a fresh static PagingData tied to the activity lifecycle; passing
        // three items shows exactly those three rows, and an empty list clears the list.
        adapter.submitData(ContextUtils.findActivity(context).lifecycle, PagingData.from(items))
    }
}
