/*
 * A custom view that inflates a layout containing a ComposeView and draws a slot component in it
 * with Compose. The ComposeView is found lazily, first in init right after the binding has
 * inflated the layout. Each setUp call replaces the composed content with a renderer for the given
 * component.
 */
package com.obvador.platform.content.dynamiccontent.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.ViewDataBinding
import com.obvador.platform.content.dynamiccontent.R
import com.obvador.platform.content.dynamiccontent.model.SlotComponent
import com.obvador.platform.content.dynamiccontent.ui.SlotComponentRenderer
import com.obvador.platform.core.ui.ViewBindingFactory

open class PoqSlotComponentView(context: Context, attrs: AttributeSet?) : SlotComponentBaseView(context, attrs) {

    /**
     * This must stay declared before the init block, because initializers run in order and init
     * needs the inflated layout to find the compose view.
     */
    protected val binding = ViewBindingFactory.inflate(this, R.layout.view_poq_slot_component)

    private val composeViewLazy: Lazy<ComposeView> = lazy { findComposeView() }
    private val composeView: ComposeView
        get() = composeViewLazy.value

    private fun findComposeView(): ComposeView {
        // This throws if the inflated layout lacks a view with this id.
        return findViewById<ComposeView>(R.id.compose_view)!!
    }

    init {
        // Composition is disposed when the view tree's lifecycle owner is destroyed, not when the
        // view detaches from its window.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
    }

    override fun setUp(slotComponent: SlotComponent) {
        composeView.setContent {
            SlotComponentRenderer(slotComponent = slotComponent)
        }
    }
}
