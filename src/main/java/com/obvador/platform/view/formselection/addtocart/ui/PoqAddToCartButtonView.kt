package com.obvador.platform.view.formselection.addtocart.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.compose.ComposeWrapper
import com.obvador.platform.view.formselection.R
import com.obvador.platform.view.formselection.addtocart.model.AddToCartViewDTO
import com.obvador.platform.view.formselection.addtocart.viewmodel.AddToCartViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A custom view that displays a button to add products to the cart.
 *
 * This class is responsible only for setting up the Compose UI and the ViewModel.
 *
 * @param context the Android context.
 * @param attrs the set of attributes from the XML layout.
 */
open class PoqAddToCartButtonView(
    context: Context,
    attrs: AttributeSet?
) : PoqAddToCartBaseView(context, attrs), KoinComponent {

    /**
     * The ViewBinding instance for this view.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.view_orders_add_to_cart)

    /**
     * The view model is injected lazily with this view's context as its Koin parameter, so it is
     * resolved on first access rather than at construction.
     */
    override val addToCartViewModel: AddToCartViewModel by inject {
        createKoinParameters(this)
    }

    init {
        // This lets child content draw outside this view's bounds instead of being clipped.
        clipChildren = false
    }

    /**
     * Binds the provided data class to the view and configures the button.
     *
     * @param addToCartViewDTO The data transfer object containing the button's complete configuration.
     * @param showQuantityPicker When true, displays a simple quantity picker.
     */
    override fun setUp(addToCartViewDTO: AddToCartViewDTO, showQuantityPicker: Boolean) {
        // The DTO is bound to the view model before setContent, so the view model already holds it
        // when composition first runs.
        addToCartViewModel.initialize(addToCartViewDTO = addToCartViewDTO)
        findViewById<ComposeView>(R.id.compose_view)!!.setContent {
            ComposeWrapper {
                // The layout params are read when composing. Only a MATCH_PARENT width stretches
                // the button; WRAP_CONTENT or a fixed width keeps the button's own width.
                val modifier = if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) Modifier.fillMaxWidth() else Modifier
                // When true, the quantity picker variant is shown; otherwise the plain button bar
                // is shown.
                if (showQuantityPicker) {
                    AddToCartButtonCompose.AddToCartButton(
                        modifier = modifier,
                        addToCartViewModel = addToCartViewModel,
                        addToCartViewDTO = addToCartViewDTO,
                    )
                } else {
                    AddToCartButtonBar.Content(
                        modifier = modifier,
                        addToCartViewModel = addToCartViewModel,
                        addToCartViewDTO = addToCartViewDTO,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Creates the Koin parameter set with the context for ViewModel injection.
         */
        private fun createKoinParameters(view: PoqAddToCartButtonView) = parametersOf(view.context)
    }
}
