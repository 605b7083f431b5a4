/*
 * Extends the base grid form picker with a size guide button below the forms.
 * setFormsWithSizeGuide hands the forms to the base view with no id, then shows the button and
 * points it at a size guide screen when a link is given, or hides it and clears its click listener
 * when not.
 */
package com.obvador.app.client.view.product.form.picker.view.gridtext.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.hottopic.android.R
import com.obvador.platform.component.product.detail.domain.model.SizeGuideLink
import com.obvador.platform.core.ui.navigation.navigate
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import com.obvador.platform.view.formselection.form.picker.view.gridtext.ui.FormPickerGridView
import com.obvador.platform.view.product.detail.ui.ProductDetailFragmentDirections

class HotTopicFormPickerGridView(context: Context, attrs: AttributeSet?) : FormPickerGridView(context, attrs) {
    /**
     * Looked up by id on first use, so the inflated layout must contain
     * form_picker_grid_size_guide by then; otherwise the !! throws.
     */
    private val sizeGuideButton: TextView by lazy { findViewById<TextView>(R.id.form_picker_grid_size_guide)!! }

    fun setFormsWithSizeGuide(formList: List<FormPickerItem>, selectFormAction: ((FormPickerItem) -> Unit), sizeGuideLink: SizeGuideLink?) {
        super.setForms(null, formList, selectFormAction)

        // INVISIBLE keeps the space the button takes in the layout, so a missing link leaves a
        // blank area instead of collapsing it.
        sizeGuideButton.visibility = when (null == sizeGuideLink) {
            true -> View.INVISIBLE
            false -> View.VISIBLE
        }

        sizeGuideLink?.also {
            sizeGuideButton.text = it.title
            // Navigation starts from the product detail destination; a Content link passes its
            // item id and an Image link passes its image URL, and both pass the product name.
            sizeGuideButton.setOnClickListener { _ ->
                this@HotTopicFormPickerGridView.navigate(
                    R.id.product_detail_destination, when (it) {
                        is SizeGuideLink.Content -> ProductDetailFragmentDirections.actionToSizeGuideContent(
                            itemId = it.itemId,
                            productName = it.productName
                        )
                        is SizeGuideLink.Image -> ProductDetailFragmentDirections.actionToSizeGuideImage(
                            imageUrl = it.imageUrl,
                            productName = it.productName
                        )
                    }
                )
            }
        } ?: kotlin.run {
            // Without this, a listener set by an earlier call with a link would still navigate
            // using that old link.
            sizeGuideButton.setOnClickListener(null)
        }
    }
}
