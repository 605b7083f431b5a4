package com.obvador.app.client.view.formselection.addtocart.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.hottopic.android.R
import com.obvador.platform.core.ui.compose.ComposeWrapper
import com.obvador.platform.view.formselection.addtocart.model.AddToCartViewDTO
import com.obvador.platform.view.formselection.addtocart.ui.PoqAddToCartButtonView

/**
 * Add to cart view implementation using a secondary button
 *
 * @param context the context
 * @param attrs the attribute set
 */
class HotTopicAddToCartSecondaryButtonView(context: Context, attrs: AttributeSet?) :
    PoqAddToCartButtonView(context, attrs) {

    /**
     * Sets up the [PoqAddToCartButtonView].
     *
     * @param addToCartViewDTO the add to cart data transfer object
     * @param showQuantityPicker true if it should also display the quantity picker
     */
    override fun setUp(addToCartViewDTO: AddToCartViewDTO, showQuantityPicker: Boolean) {
        // The view model is initialized before setContent, so the first composition already has an
        // initialized view model.
        addToCartViewModel.initialize(addToCartViewDTO = addToCartViewDTO)
        findViewById<ComposeView>(R.id.compose_view)!!.setContent {
            ComposeWrapper {
                AddToCartContent(
                    Modifier.let {
                        // Only a MATCH_PARENT width stretches the content. WRAP_CONTENT or a fixed
                        // width keeps the content at its own size.
                        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                            it.fillMaxWidth()
                        } else {
                            it
                        }
                    },
                    addToCartViewModel,
                    addToCartViewDTO
                )
            }
        }
    }
}
