/*
 * Three bindings for the big spin screens use the same view model type, and each takes it as
 * variable 22. The wheel binding enables its spin button from the slices. The mediator binding
 * shows a progress bar from the loading flag. The result binding shows the won promotion's message
 * and code. Every viewModel assignment, whether direct or through bindVariable, calls
 * invalidateAll. Each bindViews first registers its one live value under slot 0 and then reads
 * that value's current state into the views. The inflate helpers build each binding from its own
 * layout.
 */
package com.obvador.app.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.hottopic.android.R
import com.obvador.app.client.presentation.bigspin.viewmodel.HotTopicBigSpinViewModel

/** Binding of hot_topic_big_spin: the spin button works once the wheel's slices are drawn. */
class HotTopicBigSpinBinding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 1) {
    /**
     * requireViewById throws if the inflated layout lacks any of these ids, so the layout and
     * these lookups must change together.
     */
    val firstSliceLabel: TextView = root.requireViewById(R.id.first_slice_label)
    val secondSliceLabel: TextView = root.requireViewById(R.id.second_slice_label)
    val thirdSliceLabel: TextView = root.requireViewById(R.id.third_slice_label)
    val fourthSliceLabel: TextView = root.requireViewById(R.id.fourth_slice_label)
    val fifthSliceLabel: TextView = root.requireViewById(R.id.fifth_slice_label)
    val sixthSliceLabel: TextView = root.requireViewById(R.id.sixth_slice_label)
    val spinButton: Button = root.requireViewById(R.id.spin_button)
    val termsText: TextView = root.requireViewById(R.id.terms_text)
    val wheel: View = root.requireViewById(R.id.wheel)
    val pointer: View = root.requireViewById(R.id.pointer)

    /**
     * Every assignment, null included, calls invalidateAll, so this setter is the one place that
     * marks the binding stale for a new model.
     */
    var viewModel: HotTopicBigSpinViewModel? = null
        set(value) { field = value; invalidateAll() }

    /**
     * Only variable id 22 is handled, and any other id returns false. A value of another type
     * makes the cast throw.
     */
    override fun bindVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        viewModel = value as HotTopicBigSpinViewModel?
        return true
    }

    override fun bindViews() {
        // slices is null when no view model is set, and passing null to the registration clears
        // slot 0.
        val slices = viewModel?.slices
        updateLiveDataRegistration(0, slices)
        // The button is enabled only when the slices exist and hold at least one entry. For
        // example, six slices enable it, while a null model, a null value or an empty list all
        // disable it.
        spinButton.isEnabled = slices?.value?.isNotEmpty() == true
    }

    companion object {
        /**
         * A null component is passed. When attachToParent is true, LayoutInflater returns the
         * parent itself, so the views are looked up under the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HotTopicBigSpinBinding(null, inflater.inflate(R.layout.hot_topic_big_spin, parent, attachToParent))
    }
}

/** Binding of hot_topic_big_spin_mediator: a progress while the won promotion is claimed. */
class HotTopicBigSpinMediatorBinding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 1) {
    val progress: ProgressBar = root.requireViewById(R.id.big_spin_progress)

    var viewModel: HotTopicBigSpinViewModel? = null
        set(value) { field = value; invalidateAll() }

    override fun bindVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        viewModel = value as HotTopicBigSpinViewModel?
        return true
    }

    override fun bindViews() {
        val loading = viewModel?.isLoading
        updateLiveDataRegistration(0, loading)
        // The progress bar is visible only while isLoading holds true. A missing model, an unset
        // value or false all remove it with GONE.
        progress.visibility = if (loading?.value == true) View.VISIBLE else View.GONE
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HotTopicBigSpinMediatorBinding(null, inflater.inflate(R.layout.hot_topic_big_spin_mediator, parent, attachToParent))
    }
}

/** Binding of hot_topic_big_spin_result: the won promotion's message and code. */
class HotTopicBigSpinResultBinding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 1) {
    val infoText: TextView = root.requireViewById(R.id.info_text)
    val termsText: TextView = root.requireViewById(R.id.terms_text)
    val promotionText: TextView = root.requireViewById(R.id.big_spin_promotion)
    val promoCodeText: TextView = root.requireViewById(R.id.big_spin_promo_code)

    var viewModel: HotTopicBigSpinViewModel? = null
        set(value) { field = value; invalidateAll() }

    override fun bindVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        viewModel = value as HotTopicBigSpinViewModel?
        return true
    }

    override fun bindViews() {
        val won = viewModel?.wonPromotion
        updateLiveDataRegistration(0, won)
        // orEmpty turns a missing model, promotion or message into empty text instead of null.
        promotionText.text = won?.value?.message.orEmpty()
        promoCodeText.text = won?.value?.promoCode.orEmpty()
        // The code view is hidden only when promoCode is null, so an empty code still leaves a
        // visible but blank view.
        promoCodeText.visibility = if (won?.value?.promoCode == null) View.GONE else View.VISIBLE
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HotTopicBigSpinResultBinding(null, inflater.inflate(R.layout.hot_topic_big_spin_result, parent, attachToParent))
    }
}
