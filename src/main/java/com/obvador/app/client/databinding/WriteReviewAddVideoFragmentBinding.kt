/*
 * Holds the three views of the review's add-video screen and the review view model. setVariable
 * stores the model under id 22 only. executeBindings, invalidateAll and the field-change hook do
 * no work, and hasPendingBindings is always false, so this binding never writes model values into
 * the layout. inflate builds the binding from the inflated layout with no binding component.
 */
package com.obvador.app.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.app.client.view.product.writereview.viewmodel.WriteReviewViewModel

/** Binding of write_review_add_video_fragment: the video link and caption of the review being written. */
class WriteReviewAddVideoFragmentBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val backButton: Button = root.requireViewById<Button>(R.id.back_button)
    val videoLinkInput: EditText = root.requireViewById<EditText>(R.id.video_link_input)
    val videoCaptionInput: EditText = root.requireViewById<EditText>(R.id.video_caption_input)

    var viewModel: WriteReviewViewModel? = null

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other id returns false. A null value clears the model.
        if (variableId != 22) return false
        viewModel = value as WriteReviewViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false

    companion object {
        /**
         * JvmStatic lets Java callers call inflate on the class itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            WriteReviewAddVideoFragmentBinding(null, inflater.inflate(R.layout.write_review_add_video_fragment, parent, attachToParent))
    }
}
