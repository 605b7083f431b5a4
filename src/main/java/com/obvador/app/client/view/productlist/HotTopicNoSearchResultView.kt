/*
 * Displays the layout shown when a product search finds nothing. The layout is inflated when the
 * view is constructed, but `setup()` must be called before use. That call pushes the
 * recommendations flag into the data binding and wires the action button, which closes the hosting
 * activity.
 */
package com.obvador.app.client.view.productlist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.core.ui.view.BaseProductView
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory

class HotTopicNoSearchResultView(
    context: Context,
    attrs: AttributeSet?
) : BaseProductView(context, attrs) {

    /**
     * Inflated during construction, so `binding.root` already exists when `setup()` runs.
     */
    private val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.noSearchResultLayout)

    private fun bindActionButton() {
        // `!!` throws if the inflated layout has no button with this id.
        binding.root.findViewById<Button>(R.id.error_screen_action_button)!!
            .setOnClickListener(::onActionButtonClick)
    }

    private fun onActionButtonClick(@Suppress("UNUSED_PARAMETER") clickedView: View) {
        ContextUtils.findActivity(this.context).finish()
    }

    private fun setBinding(shouldGetRecommendations: Boolean) {
        // 16 is the binding variable id
        BindingUtils.bind(binding, 16, shouldGetRecommendations)
        // Applies the bound value now, not on the next frame, so the first draw already reflects
        // the flag.
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    fun setup(shouldGetRecommendations: Boolean) {
        setBinding(shouldGetRecommendations)
        bindActionButton()
    }
}
