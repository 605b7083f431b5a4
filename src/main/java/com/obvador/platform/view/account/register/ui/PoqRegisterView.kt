/*
 * Implements the register form as a custom view that inflates its own data-binding layout and,
 * when initialize runs, binds a RegisterViewModel to it, applies window insets, submits the
 * collected form values when the submit button is clicked and reacts to the model's errors and
 * loginGate LiveData. The model is resolved lazily through a chain of fallbacks from the hosting
 * fragment out to the Koin root scope. Koin injects the other collaborators. Password rules from
 * SettingsProvider drive both the retype field's helper text and its validation.
 */
package com.obvador.platform.view.account.register.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obvador.app.platform.di.errorMapperQualifierName
import com.obvador.app.platform.mapper.ErrorStringMapperFactory
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.user.domain.interactor.GetUserInteractor
import com.obvador.platform.view.account.account.AccountBindingIds
import com.obvador.platform.view.account.account.AccountLayoutIds
import com.obvador.platform.view.account.account.AccountViewIds
import com.obvador.platform.view.account.account.ui.BaseView
import com.obvador.platform.view.account.inputform.model.PasswordHelperText
import com.obvador.platform.view.account.inputform.retypepassword.ui.RetypePasswordView
import com.obvador.platform.view.account.inputform.ui.collectFormResult
import com.obvador.platform.view.account.login.result.event.LoginGateResultEvent
import com.obvador.platform.view.account.login.view.LoginGateFragmentViewModel
import com.obvador.platform.view.account.navigator.RegisterNavigator
import com.obvador.platform.view.account.register.viewmodel.RegisterViewModel
import com.obvador.platform.view.account.settings.SettingsProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * View that represents the register screen
 *
 * @constructor
 *
 * @param context the context of the view
 * @param attrs the attributes of the view
 */
open class PoqRegisterView(context: Context, attrs: AttributeSet?) :
    BaseView(context, attrs) {

    /**
     * Inflated on first read, which initialize triggers through initBinding; every later lookup
     * through binding.root searches this same inflated tree.
     */
    protected val binding: ViewDataBinding by lazy {
        ViewBindingFactory.inflate(this, AccountLayoutIds.view_register)
    }

    /**
     * Each step returns as soon as it yields a model, and any exception moves on to the next:
     * fragment store, activity of the fragment's context, root scope with that context, activity
     * of the view's own context, then root scope with the view's context. For example, if the
     * fragment store lookup throws and fragment.requireContext() also throws, hostContext is null
     * and the code goes straight to the view-context activity lookup.
     */
    protected val registerViewModel: RegisterViewModel by lazy {
        // Scope the view model to the hosting fragment first, then to an activity, then to the root scope
        val fragment = try {
            // The !! turns a null result into an exception, so a missing fragment and a failing
            // lookup both leave fragment null and skip to the view-context path.
            ContextUtils.findFragment(context)!!
        } catch (e: Exception) {
            null
        }

        if (fragment != null) {
            try {
                val kClass = RegisterViewModel::class
                val store = fragment.viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val parameters = KoinParameterFactory.create(fragment.requireContext(), null)
                val factory = KoinViewModelFactory(kClass, fragment.getKoinScope(), null, parameters)
                // ViewModelProvider hands back the instance already held in this store for the
                // class, so repeated lookups from the same fragment share one model.
                return@lazy ViewModelProvider(store, factory, extras)[kClass.java]
            } catch (e: Exception) {
                // Fragment-scoped lookup failed, fall back to the activity of the fragment's context
                val hostContext = try {
                    fragment.requireContext()
                } catch (e2: Exception) {
                    null
                }
                if (hostContext != null) {
                    try {
                        val host = ContextUtils.findActivity(hostContext)
                        val kClass = RegisterViewModel::class
                        val store = host.viewModelStore
                        val extras = host.defaultViewModelCreationExtras
                        val parameters = KoinParameterFactory.create(host, null)
                        val factory = KoinViewModelFactory(kClass, host.getKoinScope(), null, parameters)
                        return@lazy ViewModelProvider(store, factory, extras)[kClass.java]
                    } catch (e2: Exception) {
                        try {
                            // Resolved straight from the root scope, so no ViewModelStore holds
                            // this model.
                            return@lazy KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<RegisterViewModel>(
                                RegisterViewModel::class,
                                null,
                                KoinParameterFactory.create(hostContext, null)
                            )
                        } catch (e3: Exception) {
                            // Fall through to the lookup from the view's own context
                        }
                    }
                }
            }
        }

        // Try to find the activity from the view's context
        try {
            // Reached when no fragment was found or every fragment-based attempt threw; an
            // exception from the root-scope call in the catch below is not caught and leaves the
            // lazy initializer.
            val activity = ContextUtils.findActivity(context)
            val kClass = RegisterViewModel::class
            val store = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(kClass, activity.getKoinScope(), null, parameters)
            ViewModelProvider(store, factory, extras)[kClass.java]
        } catch (e: Exception) {
            // Use the root scope as fallback
            KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<RegisterViewModel>(
                RegisterViewModel::class,
                null,
                KoinParameterFactory.create(context, null)
            )
        }
    }

    /**
     * Null when the inflated tree has no scroll_view; setupEdgeToEdge then skips the inset
     * listener.
     */
    private val scrollView: ScrollView? by lazy {
        findScrollView(this)
    }

    private val container: View? by lazy {
        findContainer(this)
    }

    /**
     * Koin's inject is lazy, so createKoinParameters runs, and the activity is looked up, only
     * when navigator is first read inside the login-gate callback.
     */
    private val navigator: RegisterNavigator by inject { createKoinParameters() }

    private val customSnackBar: CustomSnackBar by inject()

    private val errorToErrorStringMapperFactory: ErrorStringMapperFactory by inject(
        named(errorMapperQualifierName())
    )

    private val observeLoginGateResultAsEvent: LoginGateResultEvent by inject()

    private val getUser: GetUserInteractor by inject()

    private fun createKoinParameters() = parametersOf(ContextUtils.findActivity(context))

    /**
     * Observes the loginGate LiveData and navigates when it emits
     */
    private fun observeLoginGate() {
        // The activity is looked up before it is detached; navigation then goes through this
        // view's context, not that activity reference.
        LiveDataObserver.observe(registerViewModel.loginGate, context) {
            val activity = ContextUtils.findActivity(context)
            // Send the login gate result with the current user
            observeLoginGateResultAsEvent.put(LoginGateFragmentViewModel.RESULT_KEY, getUser())
            // Detach activity before navigating
            ActivityHelper.detach(activity)
            navigator.navigate(context)
        }
    }

    private fun findScrollView(parent: View) = parent.findViewById<ScrollView>(AccountViewIds.scroll_view)

    private fun initBinding() {
        // Runs pending bindings at once so the views show the model's values before initialize
        // continues; the lifecycle owner is set afterwards so LiveData used in the layout is
        // observed.
        BindingUtils.bind(binding, AccountBindingIds.registerViewModel, registerViewModel)
        binding.executePendingBindings()
        binding.setLifecycleOwner(ContextUtils.findLifecycleOwner(context))
    }

    private fun observeErrors() {
        // Each emitted error is turned into a description by the injected mapper and shown in a
        // snackbar anchored to the binding's root.
        LiveDataObserver.observe(registerViewModel.errors, context) { result ->
            customSnackBar.show(
                parentView = binding.root,
                errorDescription = errorToErrorStringMapperFactory.map(result)
            )
        }
    }

    /**
     * initBinding runs first so the binding exists before the lookups on binding.root;
     * hideHelperText runs before applyPasswordHelperText, so the settings holder is reset before
     * its password validation is read.
     */
    override fun initialize() {
        initBinding()

        setupEdgeToEdge()

        setupSubmitClick()

        observeErrors()

        hideHelperText()

        observeLoginGate()

        applyPasswordHelperText()
    }

    private fun setupSubmitClick() {
        // Throws if the layout has no submit button; each click collects the form as it stands at
        // that moment.
        binding.root
            .requireViewById<View>(AccountViewIds.btn_submit)
            .setOnClickListener { submitForm() }
    }

    /**
     * Hides the helper text
     */
    private fun hideHelperText() {
        // Required view: requireViewById throws if the layout lacks it, and GONE hides it and also
        // removes it from layout space.
        val helperTextView = binding.root.requireViewById<TextView>(AccountViewIds.text_view)

        // Reset the settings holder
        SettingsProvider.holder().invoke().reset()
        helperTextView.visibility = View.GONE
    }

    private fun setupEdgeToEdge() {
        container?.also { EdgeToEdgeHelper.applyInsets(it) }
        scrollView?.also { ViewCompat.setOnApplyWindowInsetsListener(it, ::applyWindowInsets) }
    }

    /**
     * Only the bottom padding changes, set to the system-bar bottom inset: a 48 px navigation bar
     * gives 48 px of bottom padding while the other sides keep theirs. The insets are returned
     * unchanged so the scroll view's children still receive them.
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(bottom = systemBars.bottom)
        return windowInsets
    }

    private fun submitForm() {
        // The cast throws if the inflated root is not a ViewGroup.
        val poqViewGroup: ViewGroup = binding.root as ViewGroup
        registerViewModel.submit(poqViewGroup.collectFormResult())
    }

    private fun findContainer(parent: View) = parent.findViewById<View>(AccountViewIds.container)

    private fun applyPasswordHelperText() {
        // Each lookup returns early when its result is missing: no configured validation, no
        // retype view or no input layout leaves the field untouched.
        val validation = SettingsProvider.holder().invoke().passwordValidation().invoke() ?: return
        val retypeView = binding.root.findViewById<RetypePasswordView>(AccountViewIds.retype_password_view) ?: return
        val inputLayout = retypeView.passwordTextInputLayout ?: return

        // The helper text lists the validation's rules, formatted with the input layout's context.
        inputLayout.setHelperText(PasswordHelperText.format(validation.rules, inputLayout.context))
        // The password is checked against the same rules that the helper text lists.
        inputLayout.inputValidator.addValidation(validation)
    }
}
