/*
 * Shows a product's in-store stock section as Compose content inside an inflated data-binding
 * layout. A coordinator view model supplies the launched product, and an injected interactor
 * supplies the in-store mode. The coordinator is looked up lazily through the hosting activity.
 * Both values are collected as lifecycle-aware state that starts at null. The availability block
 * and its divider are drawn only after both values have arrived and the product's store stock
 * carries a non-null available flag; until then the view draws nothing.
 */
package com.obvador.platform.view.product.stock.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.component.stores.instore.domain.interactor.ObserveInStoreModeInteractor
import com.obvador.platform.component.stores.stores.domain.model.InStoreMode
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.compose.ComposeWrapper
import com.obvador.platform.view.product.detail.ProductDetailDrawables
import com.obvador.platform.view.product.detail.ProductDetailIds
import com.obvador.platform.view.product.detail.ProductDetailViewIds
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import com.obvador.platform.view.productcommon.model.ProductCommonModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

open class PoqProductInStoreView(context: Context, attrs: AttributeSet?) : BaseInStoreView(context, attrs) {
    protected final override val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, ProductDetailIds.productInStoreView)

    /**
     * This is lazy so the lookup runs on first use in init, after the binding initializer above
     * has already inflated the layout that holds this view.
     */
    private val composeView: ComposeView by lazy {
        findViewById(ProductDetailViewIds.composeView)
    }

    // Resolved from the hosting activity's view model store, falling back to the global Koin instance.
    private val productDetailCoordinatorViewModel: ProductDetailCoordinatorViewModel by lazy {
        val viewContext = getContext()
        try {
            val activity = ContextUtils.findActivity(viewContext)
            val viewModelClass = ProductDetailCoordinatorViewModel::class
            val viewModelStore = activity.viewModelStore
            val creationExtras = activity.defaultViewModelCreationExtras
            val parameters = KoinViewModelParams.withOwner(activity, null)
            // The factory builds the view model from the activity's Koin scope, with the activity
            // passed as its owner.
            val factory = KoinParameterFactory(viewModelClass, activity.getKoinScope(), null, parameters)
            // The provider returns an instance already held in the activity's store when one
            // exists, so views in the same activity share one coordinator.
            ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
        } catch (e: Exception) {
            // If any step above throws, the instance comes from the global container and is bound
            // to the view's own context instead of the activity's store.
            KoinJavaComponent.getKoin()
                .get<ProductDetailCoordinatorViewModel>(null, KoinViewModelParams.withOwner(viewContext, null))
        }
    }

    private val observeInStoreMode: ObserveInStoreModeInteractor by inject()

    init {
        // The composition is disposed only when the view tree's lifecycle owner is destroyed, not
        // when the view is detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // The LiveData is turned into a Flow so it can be collected with lifecycle awareness.
            // The null start value means the first frame renders nothing.
            val product: ProductCommonModel? = productDetailCoordinatorViewModel.productDetailState.launchProduct
                .asFlow()
                .collectAsStateWithLifecycle(null)
                .value
            val inStoreMode: InStoreMode? = observeInStoreMode().collectAsStateWithLifecycle(null).value
            // Both values are required, so the section stays empty until the product and the mode
            // have each emitted at least once.
            if (product != null && inStoreMode != null) {
                ComposeWrapper {
                    Column {
                        val inStoreAvailability = product.availability.storeStock
                        // For example, if storeStock is null, or its available flag is null, the
                        // Column stays empty and no divider appears.
                        if (inStoreAvailability?.available != null) {
                            InStoreAvailability(
                                availability = product.availability,
                                inStoreMode = inStoreMode,
                            )
                            Divider(
                                modifier = Modifier.fillMaxWidth(),
                                color = androidx.compose.ui.res.colorResource(ProductDetailDrawables.BASE),
                            )
                        }
                    }
                }
            }
        }
    }
}
