/*
 * Loyalty bindings built on LiveBinding, which observes live data directly instead of registering
 * slots. bindViews waits until both a lifecycle owner and the view model are set, then calls
 * observe once, and observe connects each live value to a view through follow. The details binding
 * writes points, tier text and tier progress. The how-to-earn binding shows its retry screen while
 * loading has failed, and the benefits binding writes the tier summary. None of them take
 * variables through bindVariable, so view models are set through properties whose setters call
 * invalidateAll.
 */
package com.obvador.app.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.hottopic.android.R
import com.obvador.app.client.presentation.loyalty.LoyaltyViewModel
import com.obvador.app.client.presentation.loyalty.viewmodel.HowToEarnViewModel
import com.obvador.app.client.presentation.loyalty.viewmodel.LoyaltyBenefitsViewModel
import com.obvador.core.ui.view.screen.ErrorScreen

/** A binding whose views follow live data of its view model, observed once both it and the lifecycle owner are set. */
abstract class LiveBinding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 0) {
    /**
     * Ensures observe runs at most once per binding. Nothing here resets it, so observers attach
     * to the view model present on that first run.
     */
    private var observing = false

    protected abstract fun observe()

    /**
     * The !! throws when no lifecycle owner is set; bindViews checks for one before calling
     * observe. Each observer follows that owner's lifecycle, as LiveData.observe does.
     */
    protected fun <T> follow(data: LiveData<T>, block: (T) -> Unit) {
        data.observe(lifecycleOwner!!) { block(it) }
    }

    /**
     * Returns false for every id, so view models can only be supplied through the subclasses'
     * properties.
     */
    override fun bindVariable(variableId: Int, value: Any?): Boolean = false

    override fun bindViews() {
        // Returns early unless observe has not yet run, an owner is set and a model is set. For
        // example, with a model but no owner the call does nothing, and a later bindViews call
        // tries again.
        if (observing || lifecycleOwner == null || !hasViewModel()) return
        observing = true
        observe()
    }

    protected abstract fun hasViewModel(): Boolean
}

/** Binding of fragment_hot_topic_loyalty_details: points, tier and its progress from the view model. */
class FragmentHotTopicLoyaltyDetailsBinding(component: DataBindingComponent?, root: View) : LiveBinding(component, root) {
    /**
     * The toolbar is optional because findViewById returns null when the layout has none.
     */
    val toolbar: Toolbar? = root.findViewById(R.id.toolbar)
    val progressIndicator: LinearProgressIndicator = root.requireViewById(R.id.progress_indicator)
    val closeButton: View = root.requireViewById(R.id.close_button)
    val hotCashButton: View = root.requireViewById(R.id.hot_cash_button)
    val helpButton: View = root.requireViewById(R.id.help_button)
    val pointsButton: View = root.requireViewById(R.id.points_button)
    val rewardsButton: View = root.requireViewById(R.id.rewards_button)
    private val points: TextView = root.requireViewById(R.id.loyalty_details_points)
    private val tier: TextView = root.requireViewById(R.id.loyalty_details_tier)

    var viewModel: LoyaltyViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun hasViewModel() = viewModel != null

    override fun observe() {
        // The !! relies on bindViews calling observe only after hasViewModel has returned true.
        val vm = viewModel!!
        // Each points value is formatted into the string resource as its argument.
        follow(vm.pointsAvailable) { points.text = root.context.getString(R.string.loyalty_details_points, it) }
        follow(vm.tierText) { tier.text = it }
        // Tier progress is written straight into the indicator's progress value.
        follow(vm.tierProgress) { progressIndicator.progress = it }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = FragmentHotTopicLoyaltyDetailsBinding(
            null, inflater.inflate(R.layout.fragment_hot_topic_loyalty_details, parent, attachToParent))
    }
}

/** Binding of fragment_loyalty_points_history. */
class FragmentLoyaltyPointsHistoryBinding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 0) {
    val toolbar: Toolbar? = root.findViewById(R.id.toolbar)
    val recyclerView: RecyclerView = root.requireViewById(R.id.recycler_view)

    /**
     * Takes no variables and binds nothing; this binding only exposes its toolbar and list.
     */
    override fun bindVariable(variableId: Int, value: Any?): Boolean = false

    override fun bindViews() {}

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = FragmentLoyaltyPointsHistoryBinding(
            null, inflater.inflate(R.layout.fragment_loyalty_points_history, parent, attachToParent))
    }
}

/** Binding of loyalty_how_to_earn: the retry screen shows while the list could not be loaded. */
class LoyaltyHowToEarnBinding(component: DataBindingComponent?, root: View) : LiveBinding(component, root) {
    val toolbar: Toolbar? = root.findViewById(R.id.toolbar)
    val retryButton: ErrorScreen = root.requireViewById(R.id.retry_button)
    val recyclerView: RecyclerView = root.requireViewById(R.id.recycler_view)

    var viewModel: HowToEarnViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun hasViewModel() = viewModel != null

    override fun observe() {
        // The retry screen is VISIBLE while loadFailed emits true and GONE when it emits false.
        follow(viewModel!!.loadFailed) { retryButton.visibility = if (it) View.VISIBLE else View.GONE }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            LoyaltyHowToEarnBinding(null, inflater.inflate(R.layout.loyalty_how_to_earn, parent, attachToParent))
    }
}

/** Binding of hot_topic_loyalty_benefits: the member's tier summary. */
class HotTopicLoyaltyBenefitsBinding(component: DataBindingComponent?, root: View) : LiveBinding(component, root) {
    val toolbar: Toolbar? = root.findViewById(R.id.toolbar)
    private val summary: TextView = root.requireViewById(R.id.loyalty_benefits_summary)

    var viewModel: LoyaltyBenefitsViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun hasViewModel() = viewModel != null

    override fun observe() {
        // Each emitted summary replaces the text of the private summary view.
        follow(viewModel!!.summary) { summary.text = it }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HotTopicLoyaltyBenefitsBinding(null, inflater.inflate(R.layout.hot_topic_loyalty_benefits, parent, attachToParent))
    }
}
