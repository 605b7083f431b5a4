/*
 * Shows a store-availability row through data binding and opens an all-stores availability screen
 * through an injected navigator when the row is tapped. The binding is inflated at construction.
 * The init block then gives it a lifecycle owner and wires the click handler. The coordinator view
 * model is resolved lazily through the hosting activity, with a global fallback. The product and
 * selection are read from it only at click time and are not observed.
 */
package com.obvador.platform.view.product.storeavailability.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.product.detail.ProductDetailIds
import com.obvador.platform.view.product.detail.ProductDetailViewIds
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import com.obvador.platform.view.product.storeavailability.navigator.StoreAvailabilityNavigator
import com.obvador.platform.view.productcommon.model.ProductCommonModel
import com.obvador.platform.component.product.selection.domain.model.ProductSelection
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

open class PoqStoreAvailabilityView(context: Context, attrs: AttributeSet?) : BaseStoreAvailabilityView(context, attrs) {
    protected final override val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, ProductDetailIds.storeAvailabilityView)

    // Resolved from the hosting activity's view model store, falling back to the global Koin instance.
    protected final override val productDetailCoordinatorViewModel: ProductDetailCoordinatorViewModel by lazy {
        val viewContext = getContext()
        try {
            val activity = ContextUtils.findActivity(viewContext)
            val viewModelClass = ProductDetailCoordinatorViewModel::class
            val viewModelStore = activity.viewModelStore
            val creationExtras = activity.defaultViewModelCreationExtras
            val parameters = KoinViewModelParams.withOwner(activity, null)
            val factory = KoinParameterFactory(viewModelClass, activity.getKoinScope(), null, parameters)
            // When the activity's store already holds a coordinator, that same instance is
            // returned.
            ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
        } catch (e: Exception) {
            // This fallback runs only when the activity-based lookup throws. The result is tied to
            // the view's context instead.
            KoinJavaComponent.getKoin()
                .get<ProductDetailCoordinatorViewModel>(null, KoinViewModelParams.withOwner(viewContext, null))
        }
    }

    private val navigator: StoreAvailabilityNavigator by inject()

    init {
        // The binding needs a lifecycle owner before LiveData-backed expressions in the layout
        // will update.
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(getContext())
        val storeAvailabilityLayout = findViewById<View>(ProductDetailViewIds.storeAvailabilityLayout)
        ViewBindingFactory.observeClicks(storeAvailabilityLayout)
        storeAvailabilityLayout.setOnClickListener {
            onStoreAvailabilityClicked(storeAvailabilityLayout)
        }
    }

    private fun onStoreAvailabilityClicked(storeAvailabilityLayout: View) {
        // Current values are read once, not observed. A tap made before the product or the
        // selection has loaded returns early and does nothing.
        val product: ProductCommonModel =
            productDetailCoordinatorViewModel.productDetailState.launchProduct.value ?: return
        val selection: ProductSelection = productDetailCoordinatorViewModel.launchSelection.value ?: return

        // The fragment manager comes from the activity that hosts the tapped layout, and the
        // layout itself is passed along with the product and the selection.
        navigator.allStoresAvailability(
            ContextUtils.findActivity(storeAvailabilityLayout.context).supportFragmentManager,
            storeAvailabilityLayout,
            product,
            selection,
        )
    }
}
