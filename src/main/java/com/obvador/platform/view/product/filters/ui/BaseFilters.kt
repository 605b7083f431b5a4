package com.obvador.platform.view.product.filters.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.product.filters.viewmodel.FiltersViewModel
import com.obvador.platform.view.product.list.ProductListIds
import org.koin.core.component.KoinComponent

/** A filters screen, named by [filtersUiModel]. */
abstract class BaseFiltersFragment : BaseFragment() {
    abstract val filtersUiModel: ScreenConfig

    override val screenConfig: ScreenConfig? get() = filtersUiModel
}

/** The filters view of a screen: set up while its fragment exists, released with it. */
abstract class BaseFiltersView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, KoinComponent {

    /** Whether any value is chosen. */
    abstract val areFiltersApplied: LiveData<Boolean>

    protected abstract fun onInitialize()

    protected abstract fun onRelease()

    /** Shows the filters again (e.g. back from a filter's own screen). */
    open fun refreshFilters() {}

    /** Unchooses every value (in the filters graph's view model, which the view made). */
    open fun resetFilters() {
        val fragment = ContextUtils.findFragment(context) ?: return
        ViewModelProvider(fragment.findNavController().getBackStackEntry(ProductListIds.filtersNavGraph))[FiltersViewModel::class.java].reset()
    }

    override fun onCreate(owner: LifecycleOwner) = onInitialize()

    override fun onDestroy(owner: LifecycleOwner) = onRelease()
}
