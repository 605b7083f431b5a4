package com.obvador.platform.view.content.launchpages.view

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.pageindicator.PoqPageIndicator
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.component.launchpages.domain.model.LaunchPages
import com.obvador.platform.component.launchpages.domain.model.LaunchPagesRequest
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.LaunchPagesFlowFactory
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.poqresult.ErrorResult
import com.obvador.platform.poqresult.FormResult
import com.obvador.platform.view.content.launchpages.BR
import com.obvador.platform.view.content.launchpages.R
import com.obvador.platform.view.content.launchpages.mapper.LaunchPagesPreviewToRequestMapper
import com.obvador.platform.view.content.launchpages.navigator.LaunchPagesNavigator
import com.obvador.platform.view.content.launchpages.view.launchPage.LaunchPageAdapter
import com.obvador.platform.view.content.launchpages.viewModel.LaunchPagesViewModel
import com.obvador.platform.view.content.links.LinksHolder
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Implementation of the [LaunchPagesView] that shows the launch pages in a [ViewPager].
 */
open class PoqLaunchPagesView(context: Context, attrs: AttributeSet?) : LaunchPagesView(context, attrs) {

    /** Binding to the layout of LaunchPagesView. **/
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.launch_pages_view)

    /**
     * Each lookup runs on first access and its result is kept, including null when the id is
     * absent from the layout.
     */
    protected val viewPager: ViewPager? by lazy { findViewPager() }
    protected val pageIndicator: PoqPageIndicator? by lazy { findPageIndicator() }
    private val errorScreen: ErrorScreen? by lazy { findErrorScreen() }

    /**
     * Scoping to the activity's ViewModelStore lets every view in that activity share one instance
     * across configuration changes. The fallback below builds an instance outside that store, so
     * it is not shared.
     */
    protected val launchPagesViewModel: LaunchPagesViewModel by lazy {
        try {
            val activity = ContextUtils.findActivity(context)
            val viewModelClass = LaunchPagesViewModel::class
            val viewModelStore = activity.viewModelStore
            val creationExtras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
            ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
        } catch (e: Exception) {
            // Fallback to the global Koin container when the ViewModel can't be scoped to the activity.
            KoinJavaComponent.getKoin()
                .get<LaunchPagesViewModel>(parameters = KoinParameterFactory.create(context, null))
        }
    }
    protected val viewPagerAdapter: LaunchPageAdapter by inject(parameters = {
        parametersOf(ContextUtils.findActivity(context).supportFragmentManager)
    })
    protected val navigator: LaunchPagesNavigator by inject(parameters = {
        parametersOf(ContextUtils.findActivity(context))
    })
    protected val linksNavigator: LinkNavigator by inject(parameters = {
        parametersOf(ContextUtils.findActivity(context))
    })
    protected val launchPagesPreviewToRequestMapper: LaunchPagesPreviewToRequestMapper by inject()

    init {
        // Sets the shown flag of the view model once the flow emits PAGES_SHOWN while the owner is started.
        val pagesFlow = LaunchPagesFlowFactory.createPagesFlow()
        val lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the owner drops below STARTED and restarts on the next start.
            // Setting the flag to true again has no further effect.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pagesFlow.collect {
                    if (it == LaunchPagesFlowFactory.PAGES_SHOWN) {
                        launchPagesViewModel.shownFlow.update { true }
                    }
                }
            }
        }
    }

    private fun bindViewModel() {
        BindingUtils.bind(binding, BR.viewModel, launchPagesViewModel)
        // Applies the viewModel variable at once instead of on the next frame. The lifecycle owner
        // then lets layout expressions follow LiveData changes.
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun findViewPager(): ViewPager? = findViewById(R.id.launch_pages_view_pager)

    private fun findErrorScreen(): ErrorScreen? = findViewById(R.id.launch_pages_error_screen)

    /**
     * This method opens the home screen.
     */
    private fun navigateToHome(request: LaunchPagesRequest) {
        // The title is shown only when the pending result is a Form. Any other state, including
        // null, opens the home screen without a title.
        val toolbarTitle =
            if (LinksHolder.pendingFormResult is FormResult.Form) {
                resources.getString(R.string.launch_pages_toolbar_title)
            } else {
                null
            }
        navigator.openHome(context, toolbarTitle, request)
    }

    /**
     * This method observe state changes in viewModel.
     */
    private fun observeViewModel() {
        launchPagesViewModel.pages.observe(context) { setupViewPager(it) }
        launchPagesViewModel.currentPage.observe(context, ::setViewPagerPage)
        viewPager?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                override fun onPageScrollStateChanged(state: Int) = Unit
                override fun onPageSelected(position: Int) {
                    // Writing the position feeds back into setViewPagerPage through currentPage.
                    // That call targets the page the pager is already showing.
                    launchPagesViewModel.currentPage.value = position
                }
            }
        )
    }

    /**
     * Call viewPager.setCurrentItem.
     */
    private fun setViewPagerPage(currentPage: Int) {
        viewPager?.setCurrentItem(currentPage)
    }

    private fun setupViewPager(pages: List<Any?>) {
        // The pages are set before the adapter is attached, and the indicator is linked last, so
        // both read the new page count.
        viewPagerAdapter.setPages(pages)
        viewPager?.adapter = viewPagerAdapter
        pageIndicator?.setViewPager(viewPager)
    }

    /**
     * This method observe navigation events.
     */
    private fun observeNavigation(request: LaunchPagesRequest) {
        launchPagesViewModel.navigationEvents.observe(context) {
            val linkModel = (LinksHolder.pendingFormResult as? FormResult.Link)?.link
            // A null link is not Unknown, so the home screen opens both when no link is pending and for any
            // known link. It stays closed only for an Unknown link.
            if (linkModel !is LinkModel.Unknown) navigateToHome(request)

            linkModel?.let { linksNavigator.navigate(context, it) }
            // The pending result is cleared only after navigateToHome has read it for the
            // toolbar title. Clearing it earlier would always drop the title. It is cleared on
            // every event, so each pending result is used once.
            LinksHolder.pendingFormResult = null
            navigator.close(context)
        }
    }

    private fun findPageIndicator(): PoqPageIndicator? = findViewById(R.id.launch_pages_page_indicator)

    /**
     * This method reloads the pages and hides errorScreen.
     */
    private fun hideErrorScreen(request: LaunchPagesRequest) {
        launchPagesViewModel.loadPages(request = request)
        errorScreen?.visibility = View.GONE
    }

    /**
     * This method shows errorScreen.
     */
    private fun showErrorScreen(
        @Suppress("UNUSED_PARAMETER") it: ErrorResult
    ) {
        // The error detail is ignored. The screen stays visible until its button triggers a
        // reload.
        errorScreen?.visibility = View.VISIBLE
    }

    /**
     * This method sets click listener to button of errorScreen.
     */
    private fun setUpErrorScreen(request: LaunchPagesRequest) {
        errorScreen?.setButtonAction {
            hideErrorScreen(request)
        }
        launchPagesViewModel.errorResult.observe(context) {
            showErrorScreen(it)
        }
    }

    private fun configurePageIndicator() {
        pageIndicator?.let { EdgeToEdgeHelper.applyBottomInsets(it) }
    }

    override fun setup(launchPagesPreview: String?) {
        bindViewModel()
        configurePageIndicator()
        val request: LaunchPagesRequest =
            launchPagesPreviewToRequestMapper.map(launchPagesPreview).copy(isPreview = launchPagesPreview != null)
        // Observers are registered before the pages are loaded or restored, so the first results
        // reach the pager and error screen.
        observeViewModel()
        observeNavigation(request)
        setUpErrorScreen(request)

        // Pending pages are used once and then cleared, so a later setup loads from the request
        // instead of restoring stale pages.
        val pendingPages: LaunchPages? = LaunchPagesHolder.pendingPages
        if (pendingPages != null) {
            launchPagesViewModel.restorePages(pages = pendingPages)
            LaunchPagesHolder.pendingPages = null
        } else {
            launchPagesViewModel.loadPages(request = request)
        }
    }
}
