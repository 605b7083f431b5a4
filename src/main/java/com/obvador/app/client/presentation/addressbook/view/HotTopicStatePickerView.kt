package com.obvador.app.client.presentation.addressbook.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.platform.presentation.addressBook.viewModel.StatePickerViewModel
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory

/** A class representing the state picker view, extending LinearLayout. */
class HotTopicStatePickerView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** The binding instance for the state picker view. */
    private val binding: ViewDataBinding = ViewBindingFactory.inflate(
        this,
        R.layout.hot_topic_view_state_picker
    )

    /**
     * Sets the view model for the state picker view.
     * @param viewModel The view model for the state picker.
     */
    fun setViewModel(viewModel: StatePickerViewModel) {
        // This uses the same binding variable id as the country picker view.
        binding.setVariable(BR.viewModel, viewModel)
        // LiveData in the layout only updates the views while a lifecycle owner is set. Here the
        // owner is resolved from the view's context.
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context!!)
        // Applies the bindings now instead of on the next frame, so the views hold the model's
        // values when this returns.
        binding.executePendingBindings()
    }
}
