package com.obvador.platform.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker
import com.obvador.platform.core.ui.models.ScreenConfig
import org.koin.android.ext.android.inject

/**
 * Base of the platform's fragments: its views get a context that leads back to it (see
 * [ContextUtils.findFragment]); while resumed its screen is titled and tracked by [screenConfig].
 */
abstract class BaseFragment : Fragment() {

    /** Names the screen; null for a fragment that is no screen of its own. */
    open val screenConfig: ScreenConfig? = null

    /** The view model or presenter that this fragment's views work with. */
    open val viewModel: Any? = null

    private val analyticsTracker: AnalyticsTracker by inject()

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentContextWrapper(inflater.context, this))
    }

    /** The view that [viewModel] makes, when it is a [FragmentViewFactory]. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        (viewModel as? FragmentViewFactory)?.createView(inflater, container)
            ?: super.onCreateView(inflater, container, savedInstanceState)

    /** Opens the screen that [directions] lead to from this one. */
    fun openScreen(directions: NavDirections) = findNavController().navigate(directions)

    override fun onResume() {
        super.onResume()
        val config = screenConfig ?: return
        val name = getString(config.titleRes)
        if (config is ScreenConfig.Default) activity?.title = name
        analyticsTracker.trackScreen(name)
    }
}
