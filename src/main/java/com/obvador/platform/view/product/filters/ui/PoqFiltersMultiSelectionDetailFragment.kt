/*
 * Hosts the detail screen for one multi-selection filter, whose id comes from the navigation
 * arguments. onCreateView inflates the layout, lets setupViews wire the toolbar, reset button and
 * title, and registers the container view as a lifecycle observer. Only after that does it call
 * setUp with the filter id. The reset button follows the container's areFiltersApplied LiveData
 * and the title follows its label LiveData. A reset click is handed to the container's
 * resetFilters. Unlike PoqFiltersFragment, it has no onStart refresh.
 */
package com.obvador.platform.view.product.filters.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.product.list.Colors
import com.obvador.platform.view.product.list.Drawables
import com.obvador.platform.view.product.list.Ids
import com.obvador.platform.view.product.list.Strings
import com.obvador.platform.view.product.list.ViewIds
import org.koin.core.component.KoinComponent

/**
 * Implementation of [BaseFiltersMultiSelectionDetailFragment] hosting a [BaseFiltersMultiSelectionDetailView].
 */
open class PoqFiltersMultiSelectionDetailFragment : BaseFiltersMultiSelectionDetailFragment(), KoinComponent {

    /**
     * The getter reads uiModel each time it is called, so it works even though uiModel is declared
     * below it.
     */
    override val filtersUiModel: ScreenConfig
        get() = uiModel

    private val uiModel = ScreenConfig.Default(Strings.filtersMultiSelectionDetailScreen)

    /**
     * The navArgs delegate reads the fragment's arguments lazily, on first access; here that is
     * the setUp call in onCreateView.
     */
    private val args: PoqFiltersMultiSelectionDetailFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View = inflater.inflate(ViewIds.fragmentFiltersMultiSelectionDetail, container, false)
        setHasOptionsMenu(true)
        // The layout must hold this container under Ids.filtersMultiSelectionDetailView; if it
        // does not, the !! throws.
        val pdpFilterMultiSelectionDetailContainerView: BaseFiltersMultiSelectionDetailView =
            root.findViewById<BaseFiltersMultiSelectionDetailView>(Ids.filtersMultiSelectionDetailView)!!

        setupViews(root, pdpFilterMultiSelectionDetailContainerView)

        // The container becomes a lifecycle observer before setUp is called with the filter id.
        lifecycle.addObserver(pdpFilterMultiSelectionDetailContainerView)

        // setUp loads the filter only when the view model has not been initialised yet, so a
        // reused view model keeps its state.
        pdpFilterMultiSelectionDetailContainerView.setUp(args.filterId)

        return root
    }

    private fun setupViews(root: View, pdpFilterMultiSelectionDetailContainerView: BaseFiltersMultiSelectionDetailView) {
        val resetFiltersView: ImageView = root.findViewById<ImageView>(Ids.resetFilters)!!
        // The title view is required as well; the !! throws if the layout has no Ids.title.
        val titleTextView: TextView = root.findViewById<TextView>(Ids.title)!!

        (activity as AppCompatActivity).also { activity ->
            root.findViewById<Toolbar?>(Ids.toolbar)?.let {
                activity.setSupportActionBar(it)
                EdgeToEdgeHelper.applyTopInsets(it)
                // Here setUpActionBar is called only when a toolbar exists, which differs from
                // PoqFiltersFragment.
                ActivityHelper.setUpActionBar(activity)
            }
        }
        resetFiltersView.setOnClickListener { onResetClicked(pdpFilterMultiSelectionDetailContainerView, it) }

        observeFiltersApplied(pdpFilterMultiSelectionDetailContainerView, resetFiltersView)
        observeLabel(pdpFilterMultiSelectionDetailContainerView, titleTextView)
    }

    private fun observeFiltersApplied(
        pdpFilterMultiSelectionDetailContainerView: BaseFiltersMultiSelectionDetailView,
        resetFiltersView: ImageView
    ) {
        // Every value emitted for areFiltersApplied restyles the reset button.
        LiveDataObserver.observe(pdpFilterMultiSelectionDetailContainerView.areFiltersApplied, this) {
            updateResetButton(resetFiltersView, it)
        }
    }

    private fun updateResetButton(view: ImageView, areFiltersApplied: Boolean) {
        view.isEnabled = areFiltersApplied
        // true gives the plain icon. false gives the icon tinted with the disabled colour. With no
        // context, both give null and the image is cleared.
        when (areFiltersApplied) {
            true -> context?.getDrawable(Drawables.resetFiltersIcon)
            false -> context?.let { ContextUtils.getTintedDrawable(it, Drawables.resetFiltersIcon, Colors.resetFiltersDisabled) }
        }.also {
            view.setImageDrawable(it)
        }
    }

    private fun observeLabel(pdpFilterMultiSelectionDetailContainerView: BaseFiltersMultiSelectionDetailView, textView: TextView) {
        // Every label value rewrites the title text.
        LiveDataObserver.observe(pdpFilterMultiSelectionDetailContainerView.label, this) {
            bindLabel(textView, it)
        }
    }

    private fun onResetClicked(pdpFilterMultiSelectionDetailContainerView: BaseFiltersMultiSelectionDetailView, view: View) {
        pdpFilterMultiSelectionDetailContainerView.resetFilters()
    }

    companion object {
        /**
         * Kept in the companion so that it touches only the view it is given.
         */
        private fun bindLabel(view: TextView, label: String) {
            view.run {
                text = label
                // The text style is applied again after each text change.
                ViewBindingFactory.applyTextStyle(this)
            }
        }
    }
}
