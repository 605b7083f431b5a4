package com.obvador.app.client.view.cart.total

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.app.client.databinding.ViewCartTotalBinding
import com.obvador.app.client.presentation.cart.CartTotalViewModel
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import org.koin.core.component.KoinComponent

/**
 *
 * HotTopicCartTotalPanelView represents the panel where the total amount of cart is displayed.
 *
 * @property binding [ViewDataBinding]
 * @property viewModel [CartTotalViewModel]
 * @property editMode [Boolean]
 */
open class HotTopicCartTotalPanelView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet), KoinComponent {

    /**
     * Protected so subclasses of this open panel can reach the inflated layout's binding.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.view_cart_total)

    private var viewModel: CartTotalViewModel? = null

    private var editMode: Boolean? = null

    private fun refreshPanel() {
        // Both edit mode and the view model must be set before the binding is touched. Until then,
        // either setter only stores its value.
        editMode?.let { editMode ->
            viewModel?.let { viewModel ->
                // Variable ids 22 and 10 are the view model and edit mode of the layout.
                BindingUtils.bind(binding, ViewCartTotalBinding.VIEW_MODEL, viewModel)
                BindingUtils.bind(binding, ViewCartTotalBinding.EDIT_MODE, editMode)
                with(binding) {
                    executePendingBindings()
                    // Setting the lifecycle owner lets LiveData used in the layout's expressions
                    // keep updating the panel.
                    lifecycleOwner = ContextUtils.findLifecycleOwner(context)
                }
            }
        }
    }

    /**
     * setIsEditMode() Updates the edit mode in the binding.
     *
     * @param isEditMode Boolean.
     */
    fun setIsEditMode(isEditMode: Boolean) {
        editMode = isEditMode
        refreshPanel()
    }

    /**
     * setViewModel() Updates the view model in the binding.
     *
     * @param viewModel [CartTotalViewModel]
     */
    fun setViewModel(viewModel: CartTotalViewModel) {
        this.viewModel = viewModel
        refreshPanel()
    }
}
