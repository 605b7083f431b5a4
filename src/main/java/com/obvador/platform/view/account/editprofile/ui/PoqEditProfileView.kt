/*
 * Renders and drives the edit profile form as a custom view built on a data binding. initialize
 * binds the layout to EditProfileViewModel, applies insets, wires the submit button and the error
 * screen's retry, and subscribes to results and navigation events. It then starts a load only when
 * the view model is not already loaded. The view model is resolved lazily through a chain of
 * fallbacks, so the view works with or without a hosting fragment. Submitting collects the form's
 * inputs from the binding root and hands them to the view model. Results appear as the error
 * screen when no profile has loaded, and as a snackbar otherwise.
 */
package com.obvador.platform.view.account.editprofile.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obvador.app.platform.di.errorMapperQualifierName
import com.obvador.app.platform.mapper.ErrorStringMapperFactory
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.findComponentActivity
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.core.ui.windowSizeClass
import com.obvador.platform.view.account.account.AccountBindingIds
import com.obvador.platform.view.account.account.AccountDefaults
import com.obvador.platform.view.account.account.AccountLayoutIds
import com.obvador.platform.view.account.account.AccountViewIds
import com.obvador.platform.view.account.account.ui.BaseView
import com.obvador.platform.view.account.editprofile.viewmodel.EditProfileViewModel
import com.obvador.platform.view.account.inputform.ui.InputFormResults
import com.obvador.platform.view.account.navigator.RegisterNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * Custom view for rendering the edit profile screen.
 */
open class PoqEditProfileView(
    context: Context,
    attrs: AttributeSet?
) : BaseView(context, attrs) {

    /** Generated data binding. */
    protected val binding: ViewDataBinding by lazy { createBinding() }

    /** ViewModel for the edit profile screen, taken from the hosting fragment when there is one. */
    protected val editProfileViewModel: EditProfileViewModel
            by lazyEditProfileViewModel(this.context)

    /**
     * Each failure in a step is caught and the next source is tried. Failures include the fragment
     * lookup returning null (the !! throws), no component activity being found, or the provider
     * throwing. Both root-scope branches bypass any ViewModelStore, so only this lazy holds that
     * instance.
     */
    private fun lazyEditProfileViewModel(viewContext: Context): Lazy<EditProfileViewModel> = lazy {
        // Fragment store first, then the fragment's activity, then the root Koin scope
        try {
            val fragment = ContextUtils.findFragment(viewContext)!!
            try {
                val store = fragment.viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val parameters = KoinParameterFactory.create(fragment.requireContext(), null)
                val factory = KoinViewModelFactory(
                    EditProfileViewModel::class,
                    fragment.getKoinScope(),
                    null,
                    parameters
                )
                // ViewModelProvider.get returns the instance already in the fragment's store if
                // there is one. A view recreated inside the same fragment therefore shares the
                // view model, and the isLoaded check in initialize skips reloading.
                return@lazy ViewModelProvider(store, factory, extras).get(EditProfileViewModel::class.java)
            } catch (e: Exception) {
                // Captured outside the inner try so the root-scope fallback can reuse it. If the
                // fragment is detached, requireContext throws here, and the outer catch then falls
                // through to the view's own activity.
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = findComponentActivity(fragmentContext)
                    val store = activity.viewModelStore
                    val extras = activity.defaultViewModelCreationExtras
                    val parameters = KoinParameterFactory.create(activity, null)
                    val factory = KoinViewModelFactory(
                        EditProfileViewModel::class,
                        activity.getKoinScope(),
                        null,
                        parameters
                    )
                    return@lazy ViewModelProvider(store, factory, extras).get(EditProfileViewModel::class.java)
                } catch (e: Exception) {
                    val parameters = KoinParameterFactory.create(fragmentContext, null)
                    return@lazy KoinJavaComponent.getKoin().scopeRegistry.rootScope
                        .get<EditProfileViewModel>(EditProfileViewModel::class, null, parameters)
                }
            }
        } catch (e: Exception) {
            // No usable fragment: fall back to the view's activity
        }
        // Reached only when the fragment path failed completely. It repeats the order of activity
        // store first, then root scope, this time starting from the view's own context.
        try {
            val activity = findComponentActivity(viewContext)
            val store = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(
                EditProfileViewModel::class,
                activity.getKoinScope(),
                null,
                parameters
            )
            ViewModelProvider(store, factory, extras).get(EditProfileViewModel::class.java)
        } catch (e: Exception) {
            val parameters = KoinParameterFactory.create(viewContext, null)
            KoinJavaComponent.getKoin().scopeRegistry.rootScope
                .get<EditProfileViewModel>(EditProfileViewModel::class, null, parameters)
        }
    }

    private fun createBinding(): ViewDataBinding =
        ViewBindingFactory.inflate(this, AccountLayoutIds.viewEditProfile)

    /**
     * lazy caches the result, so if the scroll view is missing it stays null for the view's
     * lifetime and applyEdgeToEdge simply applies no insets.
     */
    private val scrollView: View? by lazy { findScrollView() }

    private fun findScrollView(): View? =
        findViewById(AccountViewIds.scrollView)

    /**
     * The parameter lambda runs when the navigator is first resolved, which is at the first
     * navigation event. The activity is therefore looked up from context at that moment.
     */
    private val navigator: RegisterNavigator by inject(
        parameters = { parametersOf(findComponentActivity(context)) }
    )

    private val customSnackBar: CustomSnackBar by inject()

    /**
     * The named qualifier selects which ErrorStringMapperFactory binding Koin supplies.
     */
    private val errorToErrorStringMapperFactory: ErrorStringMapperFactory by inject(
        qualifier = named(errorMapperQualifierName())
    )

    private val errorScreen: ErrorScreen? by lazy { findErrorScreen() }

    /**
     * Searched under binding.root, so this first access creates the binding if nothing has done so
     * yet. A missing error screen makes the retry and failure display silently do nothing.
     */
    private fun findErrorScreen(): ErrorScreen? =
        binding.root.findViewById(AccountViewIds.errorScreen)

    /**
     * Initializes the view: binds layout, applies edge-to-edge, sets up
     * the submit button, error screen, result observer, and navigation.
     */
    override fun initialize() {
        // bindLayout runs first and forces both the binding and the view model to be created.
        // Later steps look up views under binding.root and subscribe to that same view model
        // instance.
        bindLayout()
        applyEdgeToEdge()
        setupSubmitButton()
        setupErrorScreen()
        observeResult()
        observeNavigation()
        // Only the first attach loads data. A view model reused from a ViewModelStore keeps its
        // already loaded profile.
        if (!editProfileViewModel.isLoaded()) editProfileViewModel.loadData()
    }

    private fun observeNavigation() {
        // For each navigation event, the view announces the change for accessibility, prepares the
        // activity, and then opens the register flow.
        editProfileViewModel.navigationEvents().observe(context) {
            this.announceForAccessibility(
                context.getString(AccountDefaults.navigationAnnouncement)
            )
            ActivityHelper.prepareNavigation(findComponentActivity(context))
            navigator.openRegister(context)
        }
    }

    private fun bindLayout() {
        BindingUtils.bind(
            binding,
            AccountBindingIds.viewModel,
            editProfileViewModel
        )
        // Flushes the viewModel variable into the views immediately. windowSizeClass is set
        // afterwards, so it is applied at the binding's next pending pass.
        binding.executePendingBindings()
        binding.setVariable(AccountBindingIds.windowSizeClass, context.windowSizeClass)
    }

    private fun setupErrorScreen() {
        errorScreen?.setButtonAction { retryLoad() }
    }

    private fun retryLoad() {
        editProfileViewModel.loadData()
        // If the retried load fails again, observeResult makes the error screen visible again,
        // because no profile is loaded.
        errorScreen?.visibility = View.GONE
    }

    private fun observeResult() {
        editProfileViewModel.results().observe(context) {
            // The branch is chosen by whether any profile exists. With none, for example when the
            // initial load failed, the error screen appears. Otherwise the emitted result is
            // mapped to a string and shown as a snackbar, leaving the form in place.
            if (editProfileViewModel.loadedProfile().value == null) {
                errorScreen?.visibility = View.VISIBLE
            } else {
                customSnackBar.show(
                    binding.root,
                    errorToErrorStringMapperFactory.map(it)
                )
            }
        }
    }

    private fun setupSubmitButton() {
        // The layout must contain the submit button; if it is missing, the lookup throws.
        binding.root.requireViewById<View>(AccountViewIds.submitButton).setOnClickListener(this::onSubmitClick)
    }

    private fun onSubmitClick(view: View) {
        submitForm()
    }

    private fun applyEdgeToEdge() {
        scrollView?.let { EdgeToEdgeHelper.applyInsets(it) }
    }

    private fun submitForm() {
        // The cast throws if the binding root is not a ViewGroup. The root is needed as a group so
        // InputFormResults can gather every input in the form.
        val viewGroup = binding.root as ViewGroup
        val result = InputFormResults.collect(viewGroup)
        editProfileViewModel.submit(result)
    }
}
