/*
 * FrameLayout that inflates its data-binding layout during construction. It exposes one entry
 * point that puts a view model into the binding's viewModel variable.
 */
package com.obvador.app.platform.view.login

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.obvador.app.platform.BindingVariables
import com.obvador.app.platform.LayoutIds
import com.obvador.app.platform.presentation.login.viewmodel.LoginGateViewModel
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ViewBindingFactory

class LoginGateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated in the property initializer, so the child layout exists as soon as construction
     * finishes. setViewModel can be called any time after that.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, LayoutIds.viewLoginGate)

    /**
     * Sets view model for the given view.
     *
     * @param viewModel keeps the data of view.
     */
    fun setViewModel(viewModel: LoginGateViewModel) {
        BindingUtils.setVariable(binding, BindingVariables.viewModel, viewModel)
    }
}
