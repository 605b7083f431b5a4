package com.obvador.platform.view.formselection.form.picker.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.compose.ComposeWrapper
import com.obvador.platform.view.formselection.R
import com.obvador.platform.view.formselection.form.picker.view.gridtext.GridTextList

/**
 * Implementation of [PoqBaseListView] that displays product form pickers in a grid layout using Compose.
 *
 * This view is responsible for displaying the available options for a product
 * in a grid of selectable text items. It uses Compose to render the picker list and handles the
 * selection interaction.
 *
 * @param context The context in which the view is running
 * @param attrs The attributes of the XML tag that is inflating the view
 *
 * @see PoqBaseListView
 * @see GridTextList
 * @see FormPickerDTO
 */
internal open class PoqFormPickersListView(context: Context, attrs: AttributeSet?) : PoqBaseListView(context, attrs) {

    /**
     * Binding instance for this view, providing typed access to its layout elements.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.view_orders_form_pickers_list)

    /**
     * Sets up the form pickers in the grid layout.
     *
     * This method implements the abstract method from [PoqBaseListView] to configure
     * the grid of form picker options using Compose.
     *
     * @param formsList The list of form picker DTOs to display in the grid
     * @param selectFormAction Callback function that is invoked when a form picker is selected
     */
    override fun setUp(formsList: List<FormPickerDTO>, selectFormAction: (Any) -> Unit) {
        // Each call replaces the composed content, so only the latest list and callback are shown.
        findViewById<ComposeView>(R.id.compose_view)!!.setContent {
            ComposeWrapper {
                // Selection is passed out through the callback; this view keeps no selection state
                // of its own.
                GridTextList(forms = formsList, selectFormAction = selectFormAction)
            }
        }
    }
}
