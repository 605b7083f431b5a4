/*
 * Shows form picker items as a Compose list hosted in a view inflated from a layout. The showForms
 * override finds the ComposeView in that layout and sets its content to renderForms, which passes
 * the items, scroll state and selection callback to SmallImageFormList with full width, a minimum
 * height and a start padding.
 */
package com.obvador.platform.view.formselection.form.picker.view.image.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.databinding.ViewDataBinding
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.compose.ComposeUiUtils
import com.obvador.platform.view.formselection.R
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import com.obvador.platform.view.formselection.form.picker.view.FormPickerSmallViewBase

open class PoqFormPickerSmallImageView : FormPickerSmallViewBase {
    /**
     * Inflated when the instance is initialised, so the ComposeView that showForms looks up
     * already exists by the time it is called.
     */
    protected val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, R.layout.poq_form_picker_small_image_view)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs)


    @Composable
    private fun renderForms(
        formList: List<FormPickerItem>,
        state: LazyListState,
        selectFormAction: (FormPickerItem) -> Unit
    ) {
        SmallImageFormList(
            ComposeUiUtils.withTag(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = dimensionResource(R.dimen.form_picker_small_image_min_height)),
                "Colors"
            ),
            PaddingValues(start = ComposeUiUtils.startPadding()),
            formList,
            state,
            selectFormAction
        )
    }


    override fun showForms(
        formList: List<FormPickerItem>,
        state: LazyListState,
        selectFormAction: (FormPickerItem) -> Unit
    ) {
        // The !! throws if the inflated layout has no view with this id.
        val composeView = findViewById<ComposeView>(R.id.form_picker_compose_view)!!
        // Each call replaces the whole content, so the latest list and callback are what render.
        composeView.setContent {
            renderForms(formList, state, selectFormAction)
        }
    }
}
