/*
 * Gives the write-review screen its input views, each found once by id, and keeps the view model
 * passed in as variable 22 for the screen's code to read. Nothing is drawn from the model:
 * setVariable only stores it and the rebind methods are empty. Every value in these views is
 * therefore set and read by whoever holds the binding.
 */
package com.obvador.app.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.slider.Slider
import com.hottopic.android.R
import com.obvador.app.client.view.product.writereview.viewmodel.WriteReviewViewModel

/** Binding of fragment_write_review: the review's inputs; the view model is the screen's (no bound expressions). */
class FragmentWriteReviewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    /**
     * requireViewById throws at construction if the layout lacks any of these ids, so a missing
     * view fails at inflation rather than on first use.
     */
    val submitButton: Button = root.requireViewById<Button>(R.id.submit_button)
    val ratingBar: RatingBar = root.requireViewById<RatingBar>(R.id.rating_bar)
    val titleInput: EditText = root.requireViewById<EditText>(R.id.title_input)
    val bodyInput: EditText = root.requireViewById<EditText>(R.id.body_input)
    val recommendCheckBox: CheckBox = root.requireViewById<CheckBox>(R.id.recommend_check_box)
    val anonymousCheckBox: CheckBox = root.requireViewById<CheckBox>(R.id.anonymous_check_box)
    val slider: Slider = root.requireViewById<Slider>(R.id.slider)
    val nicknameInput: EditText = root.requireViewById<EditText>(R.id.nickname_input)
    val emailInput: EditText = root.requireViewById<EditText>(R.id.email_input)
    val cancelButton: Button = root.requireViewById<Button>(R.id.cancel_button)

    var viewModel: WriteReviewViewModel? = null

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        // A null value is accepted and clears the held model, while a value of another type fails
        // the cast.
        viewModel = value as WriteReviewViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    /**
     * Empty because no expression reads the model, so there is nothing to rerun.
     */
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentWriteReviewBinding(null, inflater.inflate(R.layout.fragment_write_review, parent, attachToParent))
    }
}
