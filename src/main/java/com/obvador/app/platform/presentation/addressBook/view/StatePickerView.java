/*
 * Custom view that inflates the state picker layout into itself through data binding and passes a
 * view model to that binding for its layout expressions.
 */
package com.obvador.app.platform.presentation.addressBook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.obvador.app.platform.LayoutIds;
import com.obvador.app.platform.databinding.StatePickerBinding;
import com.obvador.app.platform.presentation.addressBook.viewModel.StatePickerViewModel;

public class StatePickerView extends LinearLayout {

    private StatePickerBinding binding;

    public StatePickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToParent true adds the inflated layout as children of this LinearLayout.
        binding = DataBindingUtil.inflate(layoutInflater, LayoutIds.statePicker, this, true);
    }

    public void setViewModel(StatePickerViewModel viewModel) {
        // The binding re-evaluates its expressions with the new model on its next rebind.
        this.binding.setViewModel(viewModel);
    }
}
