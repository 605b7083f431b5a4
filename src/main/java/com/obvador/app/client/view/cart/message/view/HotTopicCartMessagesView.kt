/*
 * Shows a list of cart messages as Compose content inside a data-binding layout. The layout is
 * inflated when the view is built, and the binding is tied to the lifecycle owner found from the
 * context. setUp then fills the layout's ComposeView with one CartMessage per entry, stacked with
 * even spacing.
 */
package com.obvador.app.client.view.cart.message.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.app.client.domain.models.HotTopicCartMessage
import com.obvador.app.client.view.cart.message.ui.CartMessage
import com.obvador.core.ui.view.BaseProductView
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.compose.ComposeUiUtils
import com.obvador.platform.core.ui.compose.ComposeWrapper

class HotTopicCartMessagesView(context: Context, attributeSet: AttributeSet?) :
    BaseProductView(context, attributeSet) {

    private val binding: ViewDataBinding =
        ViewBindingFactory.inflate(
            this,
            R.layout.hot_topic_cart_messages_view
        )

    init {
        initBinding()
    }

    private fun initBinding() {
        with(binding) {
            executePendingBindings()
            // The binding needs a lifecycle owner to observe LiveData; the owner is looked up from
            // the hosting context.
            lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        }
    }

    /**
     * Renders the given messages in a column inside the compose view.
     */
    fun setUp(messages: List<HotTopicCartMessage>) {
        // requireViewById throws if the inflated layout has no view with this id.
        binding.root.requireViewById<ComposeView>(R.id.messages_compose_view).apply {
            // The composition is released when the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            // Each call replaces the earlier content. An empty list renders an empty column.
            setContent {
                ComposeWrapper.Content {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(ComposeUiUtils.spacing())
                    ) {
                        messages.forEach { CartMessage(it) }
                    }
                }
            }
        }
    }
}
