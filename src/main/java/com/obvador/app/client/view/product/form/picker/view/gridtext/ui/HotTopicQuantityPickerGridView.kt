/*
 * Shows the current quantity in a data-bound layout and opens a quantity picker screen when the
 * quantity is tapped. The add-to-cart view model is taken from the hosting activity's store when
 * possible. Binding happens in init and again in setUp, which also installs the click listener.
 * The listener reads the displayed quantity and the product id from the DTO.
 */
package com.obvador.app.client.view.product.form.picker.view.gridtext.ui

import com.obvador.core.ui.di.KoinParameterFactory
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.core.ui.view.BaseProductView
import com.obvador.platform.component.product.selection.domain.model.SelectableProduct
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.fragmentLifecycle
import com.obvador.platform.view.formselection.addtocart.model.AddToCartViewDTO
import com.obvador.platform.view.formselection.addtocart.viewmodel.MainAddToCartViewModel
import com.obvador.platform.view.product.detail.ui.ProductDetailFragmentDirections
import org.koin.android.ext.android.getKoinScope
import org.koin.java.KoinJavaComponent

/**
 * Adds itself as an observer of the fragment lifecycle in setupBinding.
 */
class HotTopicQuantityPickerGridView(context: Context, attrs: AttributeSet?) : BaseProductView(context, attrs),
    DefaultLifecycleObserver {

    private val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, R.layout.quantityFormPickerGridViewLayout)

    // Resolved from the hosting activity's view model store, or from the global Koin instance if that fails
    private val viewModel: MainAddToCartViewModel by lazy {
        val eventContext = context

        // Any exception thrown while finding the activity or building the provider falls through
        // to the global Koin lookup, which receives the raw context as parameter.
        try {
            val activity = ContextUtils.findActivity(eventContext)
            val viewModelClass = MainAddToCartViewModel::class
            // A ViewModelProvider on the activity's store returns the instance already stored for
            // this class if there is one, so views in the same activity share one
            // MainAddToCartViewModel.
            ViewModelProvider(
                activity.viewModelStore,
                KoinViewModelFactory(
                    viewModelClass,
                    activity.getKoinScope(),
                    null,
                    KoinParameterFactory.create(activity, null)
                ),
                activity.defaultViewModelCreationExtras
            )[viewModelClass.java]
        } catch (exception: Exception) {
            KoinJavaComponent.getKoin().get<MainAddToCartViewModel>(
                null,
                KoinParameterFactory.create(eventContext, null)
            )
        }
    }

    private val quantityPicker: TextView by lazy {
        binding.root.findViewById<TextView>(R.id.item_quantity_picker_grid_title)!!
    }

    /**
     * Runs after binding is initialized, and first access to viewModel here triggers the lazy
     * lookup.
     */
    init {
        setupBinding()
    }

    private fun setupBinding() {
        binding.setVariable(BR.viewModel, viewModel)
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        // setupBinding runs from both init and setUp, so this call is made again on every setUp.
        context.fragmentLifecycle.addObserver(this)
    }

    /**
     * Each call replaces the click listener, so a tap uses the product id from the latest DTO.
     */
    fun <T : SelectableProduct> setUp(addToCartViewDTO: AddToCartViewDTO) {
        setupBinding()
        quantityPicker.setOnClickListener {
            // The current quantity is parsed from the displayed text, so that text must be a plain
            // integer when tapped or parseInt throws; the maximum comes from the
            // quantityPickerMaxValue integer resource.
            Navigation.findNavController(this)
                .navigate(
                    ProductDetailFragmentDirections.actionToQuantityPicker(
                        maxQuantity = resources.getInteger(R.integer.quantityPickerMaxValue),
                        currentQuantity = Integer.parseInt(quantityPicker.text.toString()),
                        productId = addToCartViewDTO.product.id
                    )
                )
        }
    }
}
