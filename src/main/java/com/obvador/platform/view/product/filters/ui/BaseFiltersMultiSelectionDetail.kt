package com.obvador.platform.view.product.filters.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.models.ScreenConfig
import org.koin.core.component.KoinComponent

/** The screen of one filter of the filters graph, named by [filtersUiModel]. */
abstract class BaseFiltersMultiSelectionDetailFragment : BaseFragment() {
    abstract val filtersUiModel: ScreenConfig

    override val screenConfig: ScreenConfig? get() = filtersUiModel
}

/** One filter's values to choose several of. */
abstract class BaseFiltersMultiSelectionDetailView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, KoinComponent {

    /** Whether a value of this filter is chosen. */
    abstract val areFiltersApplied: LiveData<Boolean>

    /** The filter's name. */
    abstract val label: LiveData<String>

    /** Unchooses this filter's values. */
    abstract fun resetFilters()

    /** Shows the values of filter [filterId]. */
    abstract fun setUp(filterId: String)
}
