/*
 * Renders store-collection stock options for a product in a Compose host, driven by a
 * ProductDetailCoordinatorViewModel that is meant to be shared with the hosting activity. The
 * composition collects the coordinator's product state, so it recomposes when that state changes,
 * and it forwards option changes back to the coordinator. Tapping change store starts observing
 * store-availability results, which select store collection as the fulfilment option, and opens
 * the store availability screen through the injected navigator. A divider follows the options when
 * the library config enables related products.
 */
package com.obvador.platform.view.product.bopis

import com.obvador.core.ui.di.KoinParameterFactory
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.obvador.platform.component.stores.storeavailability.domain.interactor.ObserveStoreAvailabilityResultAsEvent
import com.obvador.platform.core.extramodules.bopis.BopisConfig
import com.obvador.platform.core.ui.compose.PoqPreview
import com.obvador.platform.model.FulfilmentOption
import com.obvador.platform.settings.libraryConfig
import com.obvador.platform.view.product.bopis.navigator.BopisNavigator
import com.obvador.platform.view.product.detail.R
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * Product Bopis View to allow the Bopis logic.
 *
 */

open class PoqProductBopisView(context: Context, attrs: AttributeSet?) :
    BaseProductBopisView(context, attrs),
    KoinComponent {
    /**
     * The lookup is lazy because it can only succeed after the layout is inflated into this view.
     * The first access happens in init, which runs after the binding property below has inflated
     * the layout.
     */
    private val composeView: ComposeView by lazy { findViewById<ComposeView>(R.id.poq_productBopisLayout) }
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.poq_view_product_bopis)

    // Shares the activity's view model; falls back to the global Koin instance when it can't be resolved there.
    private val productDetailCoordinatorViewModel: ProductDetailCoordinatorViewModel by lazy {
        // Going through the activity's ViewModelStore returns the instance already held there, so
        // this view and the rest of the screen work on the same coordinator state.
        try {
            val activity = ContextUtils.findActivity(context)
            val viewModelClass = ProductDetailCoordinatorViewModel::class
            val viewModelStore = activity.viewModelStore
            val creationExtras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(
                viewModelClass,
                org.koin.android.ext.android.a.a(activity),
                null,
                parameters
            )
            ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
        } catch (e: Exception) {
            // The fallback instance comes from the global Koin container, so it is not held in the
            // activity's store and may not match the screen's coordinator.
            KoinJavaComponent.getKoin()
                .get<ProductDetailCoordinatorViewModel>(null, KoinParameterFactory.create(context, null))
        }
    }
    private val navigator: BopisNavigator by inject()
    private val bopisConfig: BopisConfig by inject()
    private val observeStoreAvailabilityResultAsEvent: ObserveStoreAvailabilityResultAsEvent by inject()

    /**
     * Nothing is composed until productDetailCoordinatorViewModel is first read in this content,
     * which triggers the lazy resolution above.
     */
    init {
        // The composition is disposed when the view tree's lifecycle is destroyed rather than when
        // the view detaches, so detaching and reattaching keeps the content.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // The state is collected only while the lifecycle is at least started, and the latest
            // value is read here so changes recompose the options.
            val productCommonState =
                productDetailCoordinatorViewModel.productCommon.state.collectAsStateWithLifecycle().value
            PoqPreview {
                Column {
                    ProductStockOptionsBopis(
                        config = bopisConfig(),
                        productCommonState = productCommonState,
                        onChangeSelectedOptions = productDetailCoordinatorViewModel::onChangeSelectedOptions,
                        changeStoreClicked = {
                            val productCommonId = productDetailCoordinatorViewModel.productCommon.details.value
                            val originalSelection = productDetailCoordinatorViewModel.stockOption.value

                            productCommonId?.productId?.let { id ->
                                observeStoreAvailabilityResultAsEvent.observe(
                                    id,
                                    ContextUtils.findLifecycleOwner(context).lifecycleScope
                                ) {
                                    // This runs when an availability result event arrives,
                                    // switching fulfilment to store collection. The observer is
                                    // registered only when a product id exists, and it is scoped
                                    // to the lifecycle owner found from the context.
                                    productDetailCoordinatorViewModel.selectFulfilmentOption(
                                        FulfilmentOption.StoreCollection::class
                                    )
                                }
                            }

                            if (productCommonId != null && originalSelection != null) {
                                // Navigation needs both the product details and the current stock
                                // option, so if either is null the tap only sets up the
                                // observation, or nothing at all when the id is also missing.
                                navigator.navigateToStoreAvailability(
                                    ContextUtils.findActivity(context).supportFragmentManager,
                                    this@PoqProductBopisView,
                                    productCommonId,
                                    originalSelection
                                )
                            }
                        }
                    )
                    // The divider is drawn full width below the options only when the library
                    // config enables related products.
                    if (libraryConfig().showRelatedProducts) {
                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.product_bottom_divider_color)
                        )
                    }
                }
            }
        }
    }
}
