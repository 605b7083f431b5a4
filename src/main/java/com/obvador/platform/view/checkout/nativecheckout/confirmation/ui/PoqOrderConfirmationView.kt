/*
 * Renders the order confirmation content through a data-binding layout backed by
 * OrderConfirmationViewModel. setUp is the entry point. It stores the order number on the view
 * model, binds the layout, and applies insets to the shopping button. It then observes the view
 * model's continue-shopping event, which routes to the navigator's continueShopping with the
 * hosting activity. The view model is resolved lazily on its first use in setUp. The lookup tries
 * the hosting fragment's store, then the activity's store, and then the root Koin scope.
 */
package com.obvador.platform.view.checkout.nativecheckout.confirmation.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.checkout.nativecheckout.BR
import com.obvador.platform.view.checkout.nativecheckout.LayoutIds
import com.obvador.platform.view.checkout.nativecheckout.NavigationIds
import com.obvador.platform.view.checkout.nativecheckout.confirmation.viewmodel.OrderConfirmationViewModel
import com.obvador.platform.view.checkout.nativecheckout.navigator.NativeCheckoutNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * View presenting the content of the order confirmation
 */
open class PoqOrderConfirmationView(
    context: Context,
    attrs: AttributeSet?,
) : OrderConfirmationView(context, attrs) {

    /**
     * Inflated into this view during construction, before setUp can bind it.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, LayoutIds.viewOrderConfirmation)

    // Resolved from the hosting fragment first, then from the activity, and finally from the root Koin scope
    protected val orderConfirmationViewModel: OrderConfirmationViewModel by lazy {
        // If no fragment is found, the !! throws, the outer catch yields null, and the activity
        // path below is used. If the fragment's store fails, the activity and root scope are tried
        // with the fragment's context instead.
        val fragmentViewModel: OrderConfirmationViewModel? = try {
            val fragment = ContextUtils.findFragment(context)!!
            try {
                val viewModelStore = fragment.viewModelStore
                val creationExtras = fragment.defaultViewModelCreationExtras
                val parameters = KoinParameterFactory.create(fragment.requireContext(), null)
                val factory = KoinViewModelFactory(
                    OrderConfirmationViewModel::class,
                    fragment.getKoinScope(),
                    null,
                    parameters,
                )
                // ViewModelProvider returns the instance already held in this store if there is
                // one, so repeated lookups share a single view model.
                ViewModelProvider(viewModelStore, factory, creationExtras)
                    .get(OrderConfirmationViewModel::class.java)
            } catch (e: Exception) {
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = ContextUtils.findActivity(fragmentContext)
                    val viewModelStore = activity.viewModelStore
                    val creationExtras = activity.defaultViewModelCreationExtras
                    val parameters = KoinParameterFactory.create(activity, null)
                    val factory = KoinViewModelFactory(
                        OrderConfirmationViewModel::class,
                        activity.getKoinScope(),
                        null,
                        parameters,
                    )
                    ViewModelProvider(viewModelStore, factory, creationExtras)
                        .get(OrderConfirmationViewModel::class.java)
                } catch (e: Exception) {
                    val koin = KoinJavaComponent.getKoin()
                    val parameters = KoinParameterFactory.create(fragmentContext, null)
                    // Taken straight from the root scope, so this instance is kept in no
                    // ViewModelStore and is not tied to any lifecycle.
                    koin.scopeRegistry.rootScope.get<OrderConfirmationViewModel>(
                        OrderConfirmationViewModel::class,
                        null,
                        parameters,
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure in the fragment branch, including the nested fallbacks, becomes null so
            // that the activity path runs.
            null
        }

        fragmentViewModel ?: try {
            val activity = ContextUtils.findActivity(context)
            val viewModelStore = activity.viewModelStore
            val creationExtras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(
                OrderConfirmationViewModel::class,
                activity.getKoinScope(),
                null,
                parameters,
            )
            ViewModelProvider(viewModelStore, factory, creationExtras)
                .get(OrderConfirmationViewModel::class.java)
        } catch (e: Exception) {
            // Last resort; an exception thrown here propagates out of the lazy initializer to
            // whoever first reads the view model.
            val koin = KoinJavaComponent.getKoin()
            val parameters = KoinParameterFactory.create(context, null)
            koin.scopeRegistry.rootScope.get<OrderConfirmationViewModel>(
                OrderConfirmationViewModel::class,
                null,
                parameters,
            )
        }
    }

    /**
     * The parameters are built on first use, and the navigator then receives the activity found
     * from this view's context.
     */
    private val nativeCheckoutNavigator: NativeCheckoutNavigator by inject(parameters = { createNavigatorParams(this) })

    /**
     * Null when the inflated layout has no shopping button.
     */
    private val shoppingButton: View? by lazy { findShoppingButton(this) }

    private fun findShoppingButton(view: View): View? = view.findViewById(NavigationIds.shoppingButton)

    private fun createNavigatorParams(view: PoqOrderConfirmationView): ParametersHolder =
        parametersOf(ContextUtils.findActivity(view.context))

    private fun bindBinding() {
        // Binds the view model to the layout's viewModel variable; executePendingBindings then
        // applies the binding immediately rather than on the next frame.
        BindingUtils.bind(binding, BR.viewModel, orderConfirmationViewModel)
        binding.executePendingBindings()
        // A lifecycle owner lets LiveData expressions in the layout update the views.
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)

        ContextUtils.getLifecycle(context).addObserver(this)
    }

    private fun observeViewModel() {
        // Each event emission on the found lifecycle owner triggers handleNavigation.
        LiveDataObserver.observe(
            orderConfirmationViewModel.continueShoppingEvent(),
            ContextUtils.findLifecycleOwner(context),
        ) {
            handleNavigation(it)
        }
    }

    /**
     * The event carries no data, so the result is ignored.
     */
    private fun handleNavigation(result: Unit) {
        nativeCheckoutNavigator.continueShopping(ContextUtils.findActivity(context))
    }

    private fun applyEdgeToEdgeInsets() {
        val view = shoppingButton ?: return
        // Applies the insets as margins on the button; without a button, no insets are applied.
        EdgeToEdgeHelper.applyInsets(view, mode = EdgeToEdgeMode.Margin)
    }

    /**
     * Initializes the view with the order number
     */
    override fun setUp(orderNumber: String) {
        // The order number is stored before binding and observation begin, and this line is also
        // the first access that resolves the view model.
        orderConfirmationViewModel.setOrderNumber(orderNumber)

        bindBinding()
        applyEdgeToEdgeInsets()
        observeViewModel()
    }
}
