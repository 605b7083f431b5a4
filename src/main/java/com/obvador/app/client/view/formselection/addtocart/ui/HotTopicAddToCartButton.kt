/*
 * A button that adds the current product to the bag. It finds two view models lazily, first from
 * the hosting activity's view model store through a Koin factory, so it uses the same instances as
 * other views in that activity. Construction registers the click handler, shows the add-to-bag
 * label disabled, feeds a combined stream of selection, product, quantity, price and coordinator
 * data into the add-to-cart view model, and redraws itself from that model's UI state. Call setup
 * afterwards to hand the view model its data.
 */
package com.obvador.app.client.view.formselection.addtocart.ui

import com.obvador.core.ui.di.KoinParameterFactory
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import com.hottopic.android.R
import com.obvador.app.client.presentation.livedata.ScreenState
import com.obvador.app.client.view.formselection.addtocart.viewmodel.CustomAddToCartViewModel
import com.obvador.app.client.view.product.CustomProductDetailViewModel
import com.obvador.app.client.view.product.detail.viewmodel.CustomProductDetailCoordinatorViewModel
import com.obvador.platform.component.product.selection.domain.model.ProductSelectionModel
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.core.ui.setLoading
import com.obvador.platform.view.formselection.addtocart.model.AddToCartViewDTO
import com.obvador.platform.view.formselection.addtocart.viewmodel.AddToCartViewModel
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent

/**
 * Add to cart button
 */
class HotTopicAddToCartButton(
    context: Context,
    attrs: AttributeSet?
) : AppCompatButton(context, attrs, R.attr.buttonStyle), KoinComponent {

    /**
     * Reading this getter creates the view model on first access, which happens during init.
     */
    private val addToCartViewModel: AddToCartViewModel
        get() = addToCartViewModelLazy.value

    // Resolved from the hosting activity's view model store, falling back to the global Koin instance
    private val addToCartViewModelLazy: Lazy<AddToCartViewModel> = lazy {
        // Any exception while finding the activity or building the provider sends resolution to
        // the catch branch.
        try {
            val activity = ContextUtils.findActivity(context)
            val modelClass = AddToCartViewModel::class
            ViewModelProvider(
                activity.viewModelStore,
                KoinViewModelFactory(modelClass, activity.getKoinScope(), null, KoinParameterFactory.create(activity, null)),
                activity.defaultViewModelCreationExtras
            )[modelClass.java]
        } catch (e: Exception) {
            // The global Koin instance is used here, so the view model is not kept in any
            // activity's view model store.
            KoinJavaComponent.getKoin().get<AddToCartViewModel>(null, KoinParameterFactory.create(context, null))
        }
    }

    private val productDetailCoordinatorViewModel: ProductDetailCoordinatorViewModel
        get() = productDetailCoordinatorViewModelLazy.value

    // Resolved from the hosting activity's view model store, falling back to the global Koin instance
    private val productDetailCoordinatorViewModelLazy: Lazy<ProductDetailCoordinatorViewModel> = lazy {
        // The coordinator is resolved the same way as the add-to-cart view model, falling back to
        // global Koin on any exception.
        try {
            val activity = ContextUtils.findActivity(context)
            val modelClass = ProductDetailCoordinatorViewModel::class
            ViewModelProvider(
                activity.viewModelStore,
                KoinViewModelFactory(modelClass, activity.getKoinScope(), null, KoinParameterFactory.create(activity, null)),
                activity.defaultViewModelCreationExtras
            )[modelClass.java]
        } catch (e: Exception) {
            KoinJavaComponent.getKoin().get<ProductDetailCoordinatorViewModel>(null, KoinParameterFactory.create(context, null))
        }
    }

    /**
     * These steps run during construction, so both view models are resolved as soon as the view is
     * inflated, and the button stays disabled until a UI state says otherwise.
     */
    init {
        setupClickListener()
        setText(R.string.action_add_to_bag)
        isEnabled = false
        observeCombinedData()
        observeAddToCartUiState()
    }

    /**
     * This expects the resolved view model to be a CustomAddToCartViewModel; any other type makes
     * the cast throw.
     */
    private fun observeAddToCartUiState() {
        (addToCartViewModel as CustomAddToCartViewModel).addToCartUiState.observe(context, ::setState)
    }

    private fun observeCombinedData() {
        // Seven sources from both view models are merged into one ScreenState, so the add-to-cart
        // view model gets selection, product data, enablement, quantity, price, extras and
        // coordinator state together in handleAddToCartData.
        val data = ScreenState(
            productDetailCoordinatorViewModel.getProductSelection(),
            (productDetailCoordinatorViewModel.productViewModel as CustomProductDetailViewModel).productData,
            addToCartViewModel.isAddToCartEnabled,
            (addToCartViewModel as CustomAddToCartViewModel).getAddToCartQuantity(),
            (addToCartViewModel as CustomAddToCartViewModel).getAddToCartPrice(),
            (productDetailCoordinatorViewModel.productViewModel as CustomProductDetailViewModel).productExtras,
            (productDetailCoordinatorViewModel as CustomProductDetailCoordinatorViewModel).getCoordinatorState()
        )
        data.observe(context, (addToCartViewModel as CustomAddToCartViewModel)::handleAddToCartData)
    }

    private fun setupClickListener() {
        setOnClickListener {
            // Comparing with true means an unset (null) enablement value ignores the click.
            if (addToCartViewModel.isAddToCartEnabled.value == true) {
                addToCartViewModel.addToCart()
            }
        }
    }

    /**
     * Sets up the view
     *
     * @param addToCartViewDTO the add to cart view data transfer object
     */
    fun <T : ProductSelectionModel> setup(addToCartViewDTO: AddToCartViewDTO) {
        // Only the add-to-cart view model receives the DTO; the observers were already registered
        // in init.
        addToCartViewModel.initialize(addToCartViewDTO = addToCartViewDTO)
    }

    /**
     * Enablement is applied before the label; for example, an OUT_OF_STOCK state with isEnabled
     * false gives a disabled button reading the sold-out text.
     */
    private fun setState(addToCartUiState: AddToCartUiState) {
        isEnabled = addToCartUiState.isEnabled
        when (addToCartUiState.state) {
            AddToCartButtonState.LOADING -> setLoading()
            AddToCartButtonState.OUT_OF_STOCK -> setText(R.string.product_sold_out)
            AddToCartButtonState.NORMAL -> setText(R.string.action_add_to_bag)
        }
    }
}
