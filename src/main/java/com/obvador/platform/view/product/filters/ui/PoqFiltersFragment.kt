/*
 * Inflates the filters screen and connects its toolbar and reset button to the filters container
 * view found in the layout. onCreateView inflates the layout, lets setupToolbar install the
 * toolbar and reset button, and makes the container a lifecycle observer of this fragment. onStart
 * then asks the container to refresh its filters each time the fragment starts. The reset icon
 * follows the container's areFiltersApplied LiveData: it is enabled with the plain icon while
 * filters are applied, and disabled with a tinted icon otherwise.
 */
package com.obvador.platform.view.product.filters.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.product.list.Colors
import com.obvador.platform.view.product.list.Drawables
import com.obvador.platform.view.product.list.Ids
import com.obvador.platform.view.product.list.Strings
import com.obvador.platform.view.product.list.ViewIds

/**
 * Implementation of [BaseFiltersFragment].
 */
open class PoqFiltersFragment : BaseFiltersFragment() {

    /**
     * Built once per fragment instance, so filtersUiModel returns the same object on every read.
     */
    private val uiModel = ScreenConfig.Default(Strings.filtersScreen)

    override val filtersUiModel: ScreenConfig
        get() = uiModel

    /** The container view that receives this fragment's lifecycle events. */
    private var lifecycleView: BaseFiltersView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View = inflater.inflate(ViewIds.fragmentFilters, container, false)
        setHasOptionsMenu(true)
        // The layout must hold a BaseFiltersView under Ids.filtersView; if it does not, the !!
        // throws a NullPointerException and the view is never created.
        val pdpFiltersContainerView: BaseFiltersView = root.findViewById<BaseFiltersView>(Ids.filtersView)!!

        setupToolbar(root, pdpFiltersContainerView)

        // The container view receives this fragment's lifecycle events, so its own observers start
        // and stop with the fragment. A view made again (back from a filter's own screen) takes the
        // place of the previous one, which is no longer told of them.
        lifecycleView?.let { lifecycle.removeObserver(it) }
        lifecycleView = pdpFiltersContainerView
        lifecycle.addObserver(pdpFiltersContainerView)

        return root
    }

    override fun onStart() {
        super.onStart()
        // view is null before onCreateView has returned or after the view is destroyed, and then
        // nothing is refreshed.
        view?.let {
            // The container is looked up again from the current view rather than read from
            // lifecycleView; if the lookup finds nothing, the refresh is skipped.
            val pdpFiltersContainerView: BaseFiltersView? = it.findViewById(Ids.filtersView)
            pdpFiltersContainerView?.refreshFilters()
        }
    }

    private fun setupToolbar(root: View, pdpFiltersContainerView: BaseFiltersView) {
        // The reset button is required; the !! throws if the layout lacks Ids.resetFilters.
        val resetFiltersView: ImageView = root.findViewById<ImageView>(Ids.resetFilters)!!
        (activity as AppCompatActivity).also { activity ->
            root.findViewById<Toolbar?>(Ids.toolbar)?.let {
                // The support action bar and top insets are set only when the layout has a
                // toolbar.
                activity.setSupportActionBar(it)
                EdgeToEdgeHelper.applyTopInsets(it)
            }
            // Runs whether or not a toolbar was found.
            ActivityHelper.setUpActionBar(activity)
        }

        resetFiltersView.setOnClickListener { onResetClicked(pdpFiltersContainerView, it) }

        observeFiltersApplied(pdpFiltersContainerView, resetFiltersView)
    }

    private fun observeFiltersApplied(pdpFiltersContainerView: BaseFiltersView, resetFiltersView: ImageView) {
        // Each value the container emits restyles the reset button, so the button keeps pace with
        // whether any filter is applied.
        LiveDataObserver.observe(pdpFiltersContainerView.areFiltersApplied, this) {
            updateResetButton(resetFiltersView, it)
        }
    }

    private fun updateResetButton(view: ImageView, areFiltersApplied: Boolean) {
        view.isEnabled = areFiltersApplied
        // If the fragment has no context, both branches yield null, and setImageDrawable(null)
        // clears the icon.
        when (areFiltersApplied) {
            true -> context?.getDrawable(Drawables.resetFiltersIcon)
            false -> context?.let {
                ContextUtils.getTintedDrawable(
                    it,
                    Drawables.resetFiltersIcon,
                    Colors.resetFiltersDisabled
                )
            }
        }.also {
            view.setImageDrawable(it)
        }
    }

    private fun onResetClicked(pdpFiltersContainerView: BaseFiltersView, view: View) {
        // Reset is left to the container; areFiltersApplied then changes and updateResetButton
        // restyles the button.
        pdpFiltersContainerView.resetFilters()
    }
}
