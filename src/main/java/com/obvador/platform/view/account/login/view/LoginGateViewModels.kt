/*
 * Runs the login gate. One class sets its navigation graph from the launching intent's extras, and
 * the other builds the gate screen with sign-in, register and guest buttons. The screen class
 * observes its fragment's lifecycle, so each resume, including the return from the sign-in or
 * register activity, checks for a registered user. Closing the gate posts that user, or null for a
 * guest, to LoginGateResultEvent under RESULT_KEY and then finishes the hosting activity.
 */
package com.obvador.platform.view.account.login.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.hottopic.android.R
import com.obvador.app.client.presentation.login.HotTopicLoginActivity
import com.obvador.app.client.presentation.register.HotTopicRegisterAccountActivity
import com.obvador.platform.core.settings.LoginGateSettings
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.user.domain.interactor.GetUserInteractor
import com.obvador.platform.user.domain.model.User
import com.obvador.platform.view.account.login.result.event.LoginGateResultEvent

/** Starts the login gate's graph with the intent's settings. */
open class LoginGateViewModel {
    open fun start(navController: NavController, intent: Intent) {
        // The intent's extras become the start screen's arguments, so settings passed in the
        // intent reach the gate screen.
        navController.setGraph(R.navigation.login_gate_nav_graph, intent.extras)
    }
}

/**
 * The login gate: sign in or create an account (and, when the settings allow, go on as a guest).
 * Once someone is signed in, the gate closes with that user as its result.
 */
open class LoginGateFragmentViewModel(
    private val provider: ParameterProvider,
    private val getUser: GetUserInteractor,
    private val results: LoginGateResultEvent,
) : FragmentViewFactory, DefaultLifecycleObserver {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragment = provider.get()
        // Registering as observer is what makes onResume run for this fragment.
        fragment.lifecycle.addObserver(this)
        // Without settings in the intent this is null, and the guest button then stays hidden.
        val settings = fragment.requireActivity().intent.getParcelableExtra<LoginGateSettings>("loginGateSettings")
        val view = inflater.inflate(R.layout.login_gate_fragment, container, false)
        // Sign-in and register only start the client's activities; the gate stays open and decides
        // on its next resume.
        view.findViewById<View>(R.id.login_gate_sign_in)!!.setOnClickListener {
            it.context.startActivity(HotTopicLoginActivity.createIntent(it.context))
        }
        view.findViewById<View>(R.id.login_gate_register)!!.setOnClickListener {
            it.context.startActivity(HotTopicRegisterAccountActivity.createIntent(it.context))
        }
        view.findViewById<View>(R.id.login_gate_guest)!!.apply {
            visibility = if (settings?.isContinueAsGuestAvailable == true) View.VISIBLE else View.GONE
            // A guest leaves with a null result, which observers read as leaving without signing
            // in.
            setOnClickListener { close(null) }
        }
        return view
    }

    /** Back from signing in: a signed-in user passes the gate. */
    override fun onResume(owner: LifecycleOwner) {
        // A guest user or any other non-registered user keeps the gate open.
        val user = getUser()
        if (user is User.Registered) close(user)
    }

    private fun close(user: User?) {
        // The result is posted before the activity finishes, so it is stored under the key even
        // after the gate is gone.
        results.put(RESULT_KEY, user)
        // When the fragment has no activity, for example when it is detached, nothing is finished.
        provider.get().activity?.finish()
    }

    companion object {
        /**
         * Observers of LoginGateResultEvent read the gate's outcome under this key.
         */
        const val RESULT_KEY = "loginGateResultEventKey"
    }
}
