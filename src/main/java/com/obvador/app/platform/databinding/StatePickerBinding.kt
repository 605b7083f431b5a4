package com.obvador.app.platform.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.obvador.app.client.databinding.HotTopicViewStatePickerBinding
import com.obvador.app.platform.BindingVariables
import com.obvador.app.platform.presentation.addressBook.viewModel.StatePickerViewModel

/** Binding of state_picker: the same state spinner as the client's picker (see [HotTopicViewStatePickerBinding]). */
class StatePickerBinding(component: DataBindingComponent?, root: View) : HotTopicViewStatePickerBinding(component, root) {
    fun setViewModel(viewModel: StatePickerViewModel) {
        setVariable(BindingVariables.viewModel, viewModel)
    }
}
