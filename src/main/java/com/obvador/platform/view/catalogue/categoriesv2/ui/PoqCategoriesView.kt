package com.obvador.platform.view.catalogue.categoriesv2.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicAction
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.content.dynamiccontent.actions.DynamicActionNavigator
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.core.ui.models.ScreenConfigMapper
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.catalogue.categoriesv2.BR
import com.obvador.platform.view.catalogue.categoriesv2.R
import com.obvador.platform.view.catalogue.categoriesv2.adapter.CategoriesAdapter
import com.obvador.platform.view.catalogue.categoriesv2.navigator.CategoriesNavigator
import com.obvador.platform.view.catalogue.categoriesv2.viewmodel.CategoriesViewModel
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

open class PoqCategoriesView(context: Context, attrs: AttributeSet?) : BaseCategoriesView(context, attrs) {

    /**
     * The binding is created on first access; in the normal flow that is the first step of setUp.
     */
    protected val binding: ViewDataBinding by lazy { createBinding() }
    /**
     * The view model is requested from the activity's ViewModelStore, so views in the same
     * activity share one instance and it is kept across configuration changes. If no activity is
     * found or creation throws, it is resolved from the root Koin scope instead, and no
     * ViewModelStore holds that instance.
     */
    protected val categoriesViewModel: CategoriesViewModel by lazy {
        val viewModelClass = CategoriesViewModel::class
        try {
            val activity = ContextUtils.findActivity(context)
            val factory = KoinViewModelFactory(
                viewModelClass,
                activity.getKoinScope(),
                null,
                KoinParameterFactory.create(activity, null)
            )
            ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)
                .get(viewModelClass.java)
        } catch (e: Exception) {
            // Falls back to the root Koin scope when no activity-scoped view model can be created.
            KoinJavaComponent.getKoin().scopeRegistry.rootScope
                .get<CategoriesViewModel>(viewModelClass, null, KoinParameterFactory.create(context, null))
        }
    }
    /**
     * A lazy lookup caches its first result, including null. These views must first be read after
     * the layout is in place, or they stay null for the life of this view.
     */
    private val errorScreen by lazy { findErrorScreen() }
    private val nestedScrollView by lazy { findNestedScrollView() }
    private val recyclerView by lazy { findRecyclerView() }
    private val adapter: CategoriesAdapter by inject()
    /**
     * The navigators receive the host activity and are only resolved when first used.
     */
    private val linksNavigator: LinkNavigator by inject { createLinksNavigatorParams() }
    private val categoriesNavigator: CategoriesNavigator by inject { createCategoriesNavigatorParams() }
    private val dynamicActionNavigator: DynamicActionNavigator by inject { createDynamicActionParams() }
    private val customSnackBar: CustomSnackBar by inject()
    private var loadedSectionId: String? = null

    private fun createBinding() = ViewBindingFactory.inflate(this, R.layout.view_poq_categories)

    /**
     * Creates parameter holder for [CategoriesNavigator].
     */
    private fun createCategoriesNavigatorParams(): ParametersHolder = parametersOf(ContextUtils.findActivity(context))

    /**
     * Creates parameter holder for [DynamicActionNavigator].
     */
    private fun createDynamicActionParams(): ParametersHolder = parametersOf(ContextUtils.findActivity(context))

    /**
     * Creates parameter holder for [LinkNavigator].
     */
    private fun createLinksNavigatorParams(): ParametersHolder = parametersOf(ContextUtils.findActivity(context))

    /**
     * Finds [ErrorScreen] in this view.
     */
    private fun findErrorScreen(): ErrorScreen? = findViewById(R.id.error_screen)

    /**
     * Finds [NestedScrollView] in this view.
     */
    private fun findNestedScrollView(): NestedScrollView? = findViewById(R.id.nested_scroll_view)

    /**
     * Finds [RecyclerView] in this view.
     */
    private fun findRecyclerView(): RecyclerView? = findViewById(R.id.recycler_view)

    /**
     * Submits list to [CategoriesAdapter].
     */
    private fun submitCategories(categories: List<@JvmSuppressWildcards Any>) {
        adapter.submitList(categories)
        // The count is announced for every submission, including an empty list.
        recyclerView?.announceForAccessibility(context.getString(R.string.categories_loaded_accessibility, categories.size))
    }

    /**
     * Observes the action result to show snack bar errors.
     */
    private fun observeSnackBar() {
        LiveDataObserver.observe(categoriesViewModel.snackBarMessage, context) { showSnackBar(it) }
    }

    private fun showSnackBar(config: ScreenConfig) {
        // The snack bar is attached to the root of the binding.
        customSnackBar.show(binding.root, ScreenConfigMapper.map(config, context), 0)
    }

    /**
     * Observes view model navigation events.
     */
    private fun observeViewModel() {
        LiveDataObserver.observe(categoriesViewModel.linkNavigation, context) { navigateToLinks(it) }
        LiveDataObserver.observe(categoriesViewModel.productListNavigation, context) { navigateToProductList(it) }
        LiveDataObserver.observe(categoriesViewModel.dynamicActionNavigation, context) { performDynamicAction(it) }
    }

    /**
     * Navigates to link.
     */
    private fun navigateToLinks(link: LinkModel) {
        linksNavigator.navigate(context, link)
    }

    /**
     * Navigates to ProductList feature.
     */
    private fun navigateToProductList(args: ProductListArgs) {
        categoriesNavigator.openProductList(context, args)
    }

    /**
     * Performs the provided [DynamicAction].
     */
    private fun performDynamicAction(action: DynamicAction) {
        dynamicActionNavigator.navigate(context, action)
    }

    /**
     * Scrolls view to top position.
     */
    private fun scrollToTop() {
        nestedScrollView?.fling(0)
        nestedScrollView?.smoothScrollTo(0, 0)
    }

    private fun bindViewModel() {
        BindingUtils.bind(binding, BR.viewModel, categoriesViewModel)
        binding.executePendingBindings()
        // Setting a lifecycle owner lets LiveData bound in the layout update the views.
        binding.setLifecycleOwner(ContextUtils.findLifecycleOwner(context))
    }

    /**
     * Initializes properly the [ErrorScreen] layout.
     *
     * - Configures [ErrorScreen] button action to retry loading.
     * - Observes [CategoriesViewModel.error] to show the error screen when something goes wrong.
     */
    private fun setupErrorScreen() {
        errorScreen?.setButtonAction { retryLoad() }
        // The error screen is shown on every emission, whatever the result holds.
        LiveDataObserver.observe(categoriesViewModel.error, context) { showError(it) }
    }

    /**
     * Encapsulates the logic to make a retry when there is an error loading the categories.
     */
    private fun retryLoad() {
        // Retry calls loadCategories with the section id of the last load started by setUp.
        categoriesViewModel.loadCategories(sectionId = loadedSectionId)
        errorScreen?.visibility = View.GONE
    }

    /**
     * Encapsulates the logic to show error when it's needed.
     *
     * @param result - Contains information about why the screen is showing an error screen or not.
     */
    private fun showError(result: PoqResult) {
        errorScreen?.visibility = View.VISIBLE
    }

    /**
     * Initializes the recycler view.
     */
    private fun setupRecyclerView() {
        recyclerView?.let { EdgeToEdgeHelper.applyInsets(it) }
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Subclasses can override this to change how categories reach the adapter.
        observeCategories()
    }

    /**
     * Resets the nested scroll view to top position.
     */
    override fun resetScrollPosition() {
        // Posting defers the scroll until the current layout pass has finished, so it applies to
        // measured content.
        nestedScrollView?.post { scrollToTop() }
    }

    /**
     * Setups the view with the necessary instances.
     */
    override fun setUp(categoryId: String?) {
        // Binding comes first so the layout exists before the lazy view lookups in the later
        // steps.
        bindViewModel()
        setupErrorScreen()
        // The adapter is attached before any other observer is registered, so categories that
        // arrive straight away have somewhere to go.
        setupRecyclerView()
        observeViewModel()
        observeSnackBar()
        // Categories load on the first setUp, and again whenever a category id is given; with a
        // null id, data already in the view model is reused.
        if (!categoriesViewModel.isLoaded || categoryId != null) {
            loadedSectionId = categoryId
            categoriesViewModel.loadCategories(sectionId = categoryId)
        }
    }

    /**
     * Subscribes to the categories of [CategoriesViewModel].
     */
    protected open fun observeCategories() {
        LiveDataObserver.observe(categoriesViewModel.categories, context) { submitCategories(it) }
    }
}
