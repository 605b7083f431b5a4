/*
 * Shows the checkout panel's data-bound layout and binds a CheckoutPanelViewModel together with an
 * edit-mode flag, which may be set in either order. Each setter stores its value and calls
 * bindViewModel, which does nothing until both are present. Once they are, it pushes both into the
 * binding, attaches the lifecycle owner found from the context and subscribes to the view model's
 * dialog event, so each emission shows an informational dialog. The last subscribed event object
 * is remembered so that binding again does not subscribe twice to it.
 */
package com.obvador.platform.view.checkout.cart.ui

import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.cart.BR
import com.obvador.cart.R
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.checkout.cart.viewmodel.CheckoutPanelViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * [View] to show the PoqCheckoutPanelView in the checkout.
 */
open class PoqCheckoutPanelView(
    context: Context,
    attrs: AttributeSet?
) : ScreenState(context, attrs), KoinComponent {

    /**
     * Null means not yet set; bindViewModel uses this and the view model being non-null as its
     * gate.
     */
    private var isEditMode: Boolean? = null
    private var viewModel: CheckoutPanelViewModel? = null
    /**
     * Holds the dialog event last subscribed to; it is compared by identity, so each distinct
     * event object is observed once even if bindViewModel runs many times.
     */
    private var observedDialogEvent: Any? = null

    protected val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, R.layout.layout_checkout_panel)

    /**
     * Resolved on first use with the activity found from this view's context.
     */
    private val customDialog: CustomDialog by inject {
        parametersOf(ContextUtils.findActivity(this@PoqCheckoutPanelView.context))
    }

    init {
        EdgeToEdgeHelper.applyInsets(this)
    }

    /**
     * Shows the custom dialog.
     */
    private fun showCustomDialog() {
        customDialog.showMessageDialog(
            resources.getString(R.string.containerPoqCheckoutDialogTitle),
            resources.getString(R.string.containerPoqCheckoutDialogText),
            resources.getString(R.string.containerPoqCheckoutDialogButtonPositive)
        ) {}
    }

    /**
     * Binds the view model and the edit mode once both are set.
     */
    private fun bindViewModel() {
        // Both setters call this, so binding happens on whichever of the two calls arrives second,
        // and again on every later call.
        if (isEditMode != null && viewModel != null) {
            BindingUtils.bind(binding, BR.viewModel, viewModel)
            BindingUtils.bind(binding, BR.isEditMode, isEditMode)
            // Applies the bound variables immediately instead of waiting for the next frame.
            binding.executePendingBindings()
            // Gives the binding a lifecycle owner, so LiveData used in the layout expressions can
            // update the views.
            binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
            viewModel?.let { vm ->
                vm.dialogEvent?.takeIf { it !== observedDialogEvent }?.let { event ->
                    observedDialogEvent = event
                    LiveDataObserver.observe(
                        event,
                        context
                    ) {
                        showCustomDialog()
                    }
                }
            }
        }
    }

    /**
     * Sets if it is in edit mode or not.
     *
     * @param isEditMode whether the panel is in edit mode.
     */
    override fun setIsEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
        bindViewModel()
    }

    /**
     * Sets the CheckoutPanelViewModel.
     *
     * @param checkoutPanelViewModel CheckoutPanelViewModel.
     */
    override fun setViewModel(checkoutPanelViewModel: CheckoutPanelViewModel) {
        this.viewModel = checkoutPanelViewModel
        bindViewModel()
    }
}
