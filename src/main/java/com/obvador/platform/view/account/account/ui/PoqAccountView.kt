/*
 * Renders the account screen as a custom view. initialize binds the layout to an AccountViewModel,
 * then connects the error screen, shimmer placeholder, item list, wallet, snackbars and navigation
 * to the view model's LiveData streams, and finally starts a load if nothing is loaded yet. Data
 * moves from view model streams through observers into the adapter, view visibility, snackbars and
 * navigators, while user actions such as retry call back into loadAccount. The view model and
 * injected collaborators are resolved lazily, so their first access fixes the instances used
 * afterwards. onResume repeats the load only when the view model reports it is not loaded.
 */
package com.obvador.platform.view.account.account.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.core.ui.models.toText
import com.obvador.platform.view.account.account.AccountBindingIds
import com.obvador.platform.view.account.account.AccountDefaults
import com.obvador.platform.view.account.account.AccountLayoutIds
import com.obvador.platform.view.account.account.AccountViewIds
import com.obvador.platform.view.account.account.adapter.AccountAdapter
import com.obvador.platform.view.account.account.viewmodel.AccountViewModel
import com.obvador.platform.view.account.loyalty.wallet.handler.WalletClientHandler
import com.obvador.platform.view.account.navigator.RegisterNavigator
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import com.obvador.platform.content.dynamiccontent.actions.DynamicActionNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Account View
 */
open class PoqAccountView(
    context: Context,
    attrs: AttributeSet?
) : BaseView(context, attrs) {

    /**
     * Created on first access, which happens in setUpBinding, the first step of initialize, before
     * any of the lazy view lookups below run.
     */
    protected val binding: ViewDataBinding by lazy {
        ViewBindingFactory.inflate(this, AccountLayoutIds.ACCOUNT)
    }

    // Resolved from the activity's view model store, falling back to the global Koin container
    protected val accountViewModel: AccountViewModel by lazy {
        try {
            val activity = ContextUtils.findActivity(context)
            val viewModelClass = AccountViewModel::class
            // The factory takes the activity's Koin scope and a parameter factory built from the
            // activity, so the model is created through Koin but stored in the activity's
            // ViewModelStore.
            val factory = KoinViewModelFactory(
                viewModelClass,
                activity.getKoinScope(),
                null,
                KoinParameterFactory.create(activity, null)
            )
            ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)
                .get(viewModelClass.java)
        } catch (e: Exception) {
            // Any Exception thrown while finding the activity or building the provider lands here,
            // and the model is then fetched directly from the global Koin container with
            // parameters built from the view's own context.
            KoinJavaComponent.getKoin().get<AccountViewModel>(null, KoinParameterFactory.create(context, null))
        }
    }

    /**
     * Each lookup may return null, so every use goes through a safe call and becomes a no-op when
     * the id is absent from the layout.
     */
    private val errorScreen: ErrorScreen? by lazy { findViewById(AccountViewIds.ERROR_SCREEN) }
    private val shimmerAccountView: ShimmerAccountView? by lazy { findViewById(AccountViewIds.SHIMMER) }
    private val recyclerView: RecyclerView? by lazy { findViewById(AccountViewIds.RECYCLER) }

    private val adapter: AccountAdapter by inject()
    /**
     * Injection is lazy, so ContextUtils.findActivity runs only when the navigator is first used,
     * not when the view is constructed.
     */
    private val linksNavigator: LinkNavigator by inject { parametersOf(ContextUtils.findActivity(context)) }
    private val customSnackBar: CustomSnackBar by inject()
    private val navigator: RegisterNavigator by inject { parametersOf(ContextUtils.findActivity(context)) }
    private val dynamicActionNavigator: DynamicActionNavigator by inject { parametersOf(ContextUtils.findActivity(context)) }
    private val walletClientHandler: WalletClientHandler by inject()

    override fun initialize() {
        setUpBinding()
        setUpErrorScreen()
        setUpLoadingScreen()
        setUpRecyclerView()
        setUpWallet()
        setUpLinks()
        setUpNavigation()
        setUpSnackBars()

        // Load account
        if (!accountViewModel.isLoaded()) {
            // The isLoaded guard keeps an already loaded account from being fetched again if
            // initialize runs more than once.
            accountViewModel.loadAccount()
        }
    }

    /** Back on the hub after signing in or out on another screen: the content of the user signed in now. */
    override fun onResume(owner: LifecycleOwner) {
        if (!accountViewModel.isLoaded()) {
            accountViewModel.loadAccount()
        }
    }

    override fun scrollToTop() {
        // Does nothing when the recycler view was not found.
        recyclerView?.scrollToPosition(0)
    }

    protected open fun setUpAdapter() {
        // Each list emitted by items() replaces the adapter's contents through submitList;
        // subclasses can override this to feed the list differently.
        LiveDataObserver.observe(accountViewModel.items(), context, adapter::submitList)
    }

    private fun setUpBinding() {
        BindingUtils.bind(binding, AccountBindingIds.VIEW_MODEL, accountViewModel)

        // Evaluates the binding expressions once right away; setting lifecycleOwner afterwards
        // lets LiveData used in the layout keep updating it.
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun setUpErrorScreen() {
        // Retry hides the error screen and reloads; a later emission on errors() makes it visible
        // again.
        errorScreen?.setButtonAction {
            accountViewModel.loadAccount()
            errorScreen?.visibility = View.GONE
        }

        LiveDataObserver.observe(accountViewModel.errors(), context) {
            errorScreen?.visibility = View.VISIBLE
        }
    }

    private fun setUpLoadingScreen() {
        LiveDataObserver.observe(accountViewModel.loading(), context) {
            if (it) {
                shimmerAccountView?.visibility = View.VISIBLE
            } else {
                // Hiding is delayed by 300 ms, so when loading turns false the shimmer stays on
                // screen for that long before it disappears.
                shimmerAccountView?.postDelayed({
                    shimmerAccountView?.visibility = View.GONE
                }, 300L)
            }
        }
    }

    private fun setUpRecyclerView() {
        recyclerView?.apply {
            EdgeToEdgeHelper.applyInsets(this)
            layoutManager = LinearLayoutManager(context)
            adapter = this@PoqAccountView.adapter
        }

        // Runs after the adapter is attached, so the first submitted list goes to a recycler view
        // that already has its adapter.
        setUpAdapter()
    }

    private fun setUpWallet() {
        walletClientHandler.handle(context, binding.root)
    }

    private fun setUpSnackBars() {
        LiveDataObserver.observe(accountViewModel.screenConfigs(), context) {
            // Each screenConfigs emission is turned into text with the view's context and shown
            // anchored to the binding's root view.
            customSnackBar.show(binding.root, it.toText(context), 0)
        }
    }

    private fun setUpLinks() {
        // The emitted value is ignored; every sign-out shows the same string resource,
        // AccountDefaults.MESSAGE.
        LiveDataObserver.observe(accountViewModel.signedOut(), context) {
            customSnackBar.show(
                binding.root,
                resources.getString(AccountDefaults.MESSAGE),
                0
            )
        }

        LiveDataObserver.observe(accountViewModel.links(), context) {
            linksNavigator.navigate(context, it)
        }
    }

    private fun setUpNavigation() {
        LiveDataObserver.observe(accountViewModel.registerOpens(), context) {
            navigator.openRegister(context)
        }

        LiveDataObserver.observe(accountViewModel.signInOpens(), context) {
            navigator.openSignIn(context)
        }

        // The emitted loyalty value is passed straight to openLoyalty.
        LiveDataObserver.observe(accountViewModel.loyalty(), context) {
            navigator.openLoyalty(context, it)
        }

        LiveDataObserver.observe(accountViewModel.dynamicActions(), context) {
            dynamicActionNavigator.navigate(context, it)
        }
    }
}
