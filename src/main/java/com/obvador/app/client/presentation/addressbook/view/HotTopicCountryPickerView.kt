package com.obvador.app.client.presentation.addressbook.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.google.android.material.textfield.TextInputLayout
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.platform.presentation.addressBook.viewModel.CountryPickerViewModel
import com.obvador.platform.core.ui.ViewBindingFactory

/** A class representing the country picker view, extending LinearLayout. */
class HotTopicCountryPickerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** The binding instance for the country picker view. */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(
        this,
        R.layout.hot_topic_view_country_picker
    )

    /**
     * Uses the country title without the required sign as hint when the view is shown in the address book.
     * @param isAddressBook A boolean indicating whether the view is shown in the address book.
     */
    fun setAddressBook(isAddressBook: Boolean) {
        // When false, nothing changes and the layout's own hints stay. A later call with false
        // does not restore them after a true call.
        if (isAddressBook) {
            // The TextInputLayout and its EditText both get the same hint, so the same text shows
            // whichever one displays it.
            binding.root.requireViewById<TextInputLayout>(R.id.activity_add_address_layout_country).hint =
                context.getString(R.string.title_country_without_sign)
            binding.root.requireViewById<EditText>(R.id.activity_add_address_textView_country).hint =
                context.getString(R.string.title_country_without_sign)
        }
    }

    /** Sets the view model for the country picker view.
     * @param viewModel The view model for the country picker.
     */
    fun setViewModel(viewModel: CountryPickerViewModel) {
        // This uses the same binding variable id as the state picker view.
        binding.setVariable(BR.viewModel, viewModel)
    }
}
