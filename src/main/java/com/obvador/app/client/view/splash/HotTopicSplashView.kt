/*
 * Shows the splash screen and sends the user onward once the splash view model finishes its
 * startup calls. setUp registers observers on the view model's error and state streams, then
 * starts the calls in the activity's lifecycle scope with any pending deep link. Each stream
 * result goes to a companion handler that shows a snackbar or calls Navigator or LinkNavigator.
 * Deep-link data is shared through DeepLinkTrigger and DeepLinkResultHolder, which the handlers
 * read and then clear.
 */
package com.obvador.app.client.view.splash

import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.domain.LoginTracker
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.presentation.splash.view.SplashViewBase
import com.obvador.app.platform.presentation.splash.view.shortcut.ShortcutFactory
import com.obvador.app.platform.presentation.splash.viewModel.SplashViewModel
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.app.platform.presentation.system.SnackBarAction
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.component.launchpages.domain.model.LaunchPages
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.poqresult.PoqFormResult
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.content.launchpages.view.LaunchPagesTrigger
import com.obvador.platform.view.content.links.DeepLinkResultHolder
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import com.obvador.platform.view.content.links.provider.DeepLinkProvider
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class HotTopicSplashView(
    context: Context,
    attrs: AttributeSet?
) : SplashViewBase(context, attrs), KoinComponent {

    /**
     * Observers are registered before runCallApis is launched, so they are in place when the calls
     * report results. A deep link is read from the intent only when DeepLinkTrigger holds none, so
     * an already stored link is kept.
     */
    override fun setUp(intent: Intent) {
        shortcutFactory.generate()
        observeNetworkAndErrors()
        observeSplashState()

        ContextUtils.findActivity(context).lifecycleScope.launch {
            if (DeepLinkTrigger.getDeepLink() == null)
                DeepLinkTrigger.updateDeepLinkViewed(deepLinkProvider.getDeepLink(intent))

            viewModel.runCallApis(DeepLinkTrigger.getDeepLink())
            // trackLoginEvent holds a LoginTracker, so this call goes through that object's invoke
            // operator.
            trackLoginEvent()
        }
    }

    /**
     * Declared above the init block on purpose: initializers run in order, and bindView needs
     * binding to be already set.
     */
    private val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.splashViewLayout)

    /**
     * Takes the view model from the activity's ViewModelStore through a Koin factory, so it is
     * shared with the activity. If that throws any Exception, Koin builds an instance from the
     * context that is not held in that store.
     */
    private val viewModel: SplashViewModel by lazy {
        try {
            val activity = ContextUtils.findActivity(context)
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(SplashViewModel::class, activity.getKoinScope(), null, parameters)
            ViewModelProvider(viewModelStore, factory, extras).get(SplashViewModel::class.java)
        } catch (ex: Exception) {
            KoinJavaComponent.getKoin().get<SplashViewModel>(null, KoinParameterFactory.create(context, null))
        }
    }
    private val customSnackBar by lazy { getKoin().get<CustomSnackBar>() }
    private val shortcutFactory by lazy { getKoin().get<ShortcutFactory>() }
    /**
     * Both navigators are built with this view's context as a Koin parameter.
     */
    private val navigator by lazy { getKoin().get<Navigator> { parametersOf(context) } }
    private val linksNavigator by lazy { getKoin().get<LinkNavigator> { parametersOf(context) } }
    private val deepLinkProvider by lazy { getKoin().get<DeepLinkProvider>() }
    private val trackLoginEvent by lazy { getKoin().get<LoginTracker>() }

    init {
        bindView()
    }

    /**
     * Static section
     */
    companion object {
        private fun showNetworkError(view: HotTopicSplashView, it: Unit) {
            view.customSnackBar.show(
                view,
                view.context.getString(R.string.no_network_error_message)
            )
        }

        /**
         * The PoqResult is ignored. The snackbar stays until dismissed, and its retry action
         * reruns every request through the view model.
         */
        private fun showGenericError(view: HotTopicSplashView, result: PoqResult) {
            view.customSnackBar.show(
                view,
                view.context.getString(R.string.error_generic),
                Snackbar.LENGTH_INDEFINITE,
                SnackBarAction(
                    view.context.getString(R.string.retry),
                    action = { retryClick(view, it) }
                )
            )
        }

        private fun retryClick(view: HotTopicSplashView, it: View) {
            view.viewModel.retryAllRequests()
        }

        private fun navigateAfterLaunch(view: HotTopicSplashView, it: Unit) {
            view.navigator.markSplashDownloaded()
            view.navigator.navigate(view.context)
        }

        /**
         * Clears the stored deep link and refreshes the navigator's deep-link state before
         * navigating, so the next screen comes from the launch pages instead.
         */
        private fun handleLaunchPages(view: HotTopicSplashView, launchPages: LaunchPages) {
            LaunchPagesTrigger.setLaunchPages(launchPages)
            DeepLinkTrigger.updateDeepLinkViewed(deepLink = null)
            view.navigator.updateDeepLinkState()
            view.navigator.navigate(view.context)
        }

        /**
         * If the holder has no Success, deepLinkModel is null, which gives the error path and no
         * link navigation. A ContinueFlow model skips the error and is opened by the link
         * navigator.
         */
        private fun handleDeepLinkResult(view: HotTopicSplashView, it: Unit) {
            val deepLinkModel =
                (DeepLinkResultHolder.get() as? PoqFormResult.Success)?.value as LinkModel?
            if (deepLinkModel !is LinkModel.ContinueFlow)
                view.showDeepLinkError()

            deepLinkModel?.let { view.linksNavigator.navigate(view.context, it) }

            // The holder is cleared only after showDeepLinkError has read it, because that method
            // picks its message from the holder's contents.
            DeepLinkResultHolder.set(null)
            DeepLinkTrigger.updateDeepLinkViewed(deepLink = null)
            view.navigator.updateDeepLinkState()
            view.navigator.navigate(view.context)
        }

    }

    private fun observeNetworkAndErrors() {
        viewModel.observeNoNetworkError().observe(context) { showNetworkError(this, it) }
        viewModel.observeGenericError().observe(context) { showGenericError(this, it) }
    }

    private fun bindView() {
        binding.setVariable(BR.viewModel, viewModel)
        binding.executePendingBindings()
        // The lifecycle owner is set last, so LiveData bound in the layout updates only while that
        // owner is active.
        binding.setLifecycleOwner(ContextUtils.findLifecycleOwner(context))
    }

    private fun observeSplashState() {
        viewModel.observeSplashDownloaded().observe(context) { navigateAfterLaunch(this, it) }
        viewModel.observeLaunchPagesDownloaded().observe(context) { handleLaunchPages(this, it) }
        viewModel.observeDeepLinkDownloaded().observe(context) { handleDeepLinkResult(this, it) }
    }

    /**
     * The error message is given only when the holder holds a Failure. A Success with some other
     * LinkModel, or an empty holder, ends the flow with a null message.
     */
    private fun showDeepLinkError() {
        navigator.finishAndEndFlow(
            context,
            errorMessage =
            if (DeepLinkResultHolder.get() is PoqFormResult.Failure) {
                this@HotTopicSplashView.resources.getString(R.string.message_error_deeplink)
            } else null
        )
    }
}
