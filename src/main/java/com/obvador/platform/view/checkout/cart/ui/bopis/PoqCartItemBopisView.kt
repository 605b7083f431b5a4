/*
 * Shows a cart item's in-store pickup choices by hosting Compose content inside an inflated
 * layout. The ComposeView is looked up lazily by id, and the BopisModule is injected lazily from
 * Koin. setUp replaces the composition with the current item's store and edit flag, and it wraps
 * the caller's callbacks so that each one receives that same cart item.
 */
package com.obvador.platform.view.checkout.cart.ui.bopis

import com.obvador.platform.core.ui.ViewBindingFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.obvador.cart.R
import com.obvador.platform.core.extramodules.bopis.BopisModule
import com.obvador.platform.core.ui.compose.horizontalContentPadding
import com.obvador.platform.view.checkout.cart.model.CartListItem
import kotlin.reflect.KClass
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PoqCartItemBopisView(context: Context, attrs: AttributeSet?) :
    BaseCartItemBopisView(context, attrs),
    KoinComponent {

    protected val binding = ViewBindingFactory.inflate(this, R.layout.view_poq_cart_item_bopis)

    /**
     * The lookup is deferred until first use. By then the binding above has already inflated the
     * layout that contains R.id.compose_view.
     */
    private val composeViewLazy = lazy { findComposeView() }

    private val composeView: ComposeView
        get() = composeViewLazy.value

    /**
     * Resolved from Koin on first access, so a missing definition only fails the first time setUp
     * builds content.
     */
    private val bopisModuleLazy = inject<BopisModule>()

    private val bopisModule
        get() = bopisModuleLazy.value

    init {
        // The composition is disposed when the view leaves the window or is released from a
        // pooling container such as a recycler. Recycled item views therefore do not keep stale
        // compositions.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
    }

    override fun setUp(
        cartItem: CartListItem.CartItem,
        selectDeliveryOption: (CartListItem.CartItem, KClass<*>) -> Unit,
        selectStore: (CartListItem.CartItem) -> Unit
    ) {
        // Each call replaces the previous content, so rebinding a recycled view to another cart
        // item fully swaps the store and callbacks.
        composeView.setContent {
            CartItemBopisContent(
                modifier = Modifier.padding(horizontal = horizontalContentPadding()),
                store = cartItem.store,
                isBopisAvailable = bopisModule(),
                isOrderEditEnabled = cartItem.isOrderEditEnabled,
                onSelectDeliveryOption = { selectDeliveryOption(cartItem, it) },
                onSelectStore = { selectStore(cartItem) }
            )
        }
    }

    private fun View.findComposeView(): ComposeView {
        // The !! makes a layout without this id fail immediately on first access instead of
        // failing later.
        return findViewById<ComposeView>(R.id.compose_view)!!
    }

}
