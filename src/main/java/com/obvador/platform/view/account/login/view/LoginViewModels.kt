/*
 * Shows the client's sign-in form inside a fragment. LoginViewModel only sets the navigation graph
 * from the intent extras. Each createView inflates the client's login binding, gets a
 * ClientLoginViewModel for the fragment and activity, starts it and binds it together with a
 * message handler. It also subscribes to the view model's bag-merge events, showing a dialog for
 * each one, until the root view detaches.
 */
package com.obvador.platform.view.account.login.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import com.hottopic.android.R
import com.obvador.app.client.databinding.HotTopicActivityLoginBinding
import com.obvador.app.client.di.ownedViewModel
import com.obvador.app.client.presentation.login.viewmodel.ClientLoginViewModel
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.app.platform.presentation.system.SystemMessageHandler
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/** Starts the sign-in screen's graph with the intent's extras. */
open class LoginViewModel {
    open fun start(navController: NavController, intent: Intent) {
        // The intent's extras become the start screen's arguments.
        navController.setGraph(R.navigation.login_nav_graph, intent.extras)
    }
}

/**
 * The sign-in form of [LoginFragment]: the client's sign-in form and its view model (email and
 * password checked, signed in against the account backend; a signed-in user leaves the screen).
 */
open class LoginFragmentViewModel(private val provider: ParameterProvider) : FragmentViewFactory, KoinComponent {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragment = provider.get()
        val activity = fragment.requireActivity()
        val binding = DataBindingUtil.inflate<HotTopicActivityLoginBinding>(inflater, R.layout.hot_topic_activity_login, container, false)
        // With the fragment as lifecycle owner, LiveData used in the layout's bindings updates the
        // views while the fragment is active.
        binding.lifecycleOwner = fragment
        val viewModel = ownedViewModel<ClientLoginViewModel>(fragment, activity)
        viewModel.start()
        binding.setVariable(HotTopicActivityLoginBinding.VIEW_MODEL, viewModel)
        binding.setVariable(HotTopicActivityLoginBinding.MESSAGE_HANDLER, get<SystemMessageHandler>())
        // The dialog is resolved with this activity as its parameter, so it shows over this
        // screen.
        val dialog: CustomDialog = get { parametersOf(activity) }
        // Each merge message opens a dialog, and an empty message falls back to the default text.
        // Pressing OK calls confirmBagMerged.
        val merged = viewModel.bagMergedEvents().subscribe { message ->
            dialog.showMessageDialog(
                title = activity.getString(R.string.title_bag_merged),
                message = message.ifEmpty { activity.getString(R.string.bag_merged_default_message) },
                positiveText = activity.getString(R.string.action_ok),
            ) { viewModel.confirmBagMerged() }
        }
        // The subscription ends when the root view leaves the window. A view built by a later
        // createView then subscribes on its own.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = merged.dispose()
        })
        return binding.root
    }
}
