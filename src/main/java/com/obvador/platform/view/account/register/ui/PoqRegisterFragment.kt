/*
 * Inflates the register screen, makes its toolbar the host activity's support action bar with top
 * insets applied, and connects the embedded register view, when the layout has one, to this
 * fragment's lifecycle before binding it.
 */
package com.obvador.platform.view.account.register.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.account.account.AccountDefaults
import com.obvador.platform.view.account.account.AccountLayoutIds
import com.obvador.platform.view.account.account.AccountViewIds
import com.obvador.platform.view.account.account.ui.BaseView

open class PoqRegisterFragment : BaseFragment() {

    private var registerView: BaseView? = null

    override val screenConfig: ScreenConfig = ScreenConfig.Container(AccountDefaults.register)

    private fun setupToolbar(toolbar: Toolbar) {
        // The host must be an AppCompatActivity; any other activity makes this cast throw.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        ActivityHelper.setUpActionBar(activity)
        EdgeToEdgeHelper.applyTopInsets(toolbar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(AccountLayoutIds.fragment_register, container, false)

        // requireViewById throws when the toolbar is missing, so the layout must contain it,
        // unlike the register view below.
        val toolbar: Toolbar = view.requireViewById(AccountViewIds.toolbar)
        setupToolbar(toolbar)

        // When no register view is found, registerView stays null and nothing is observed or
        // bound; otherwise it is added as a lifecycle observer before bind() is called.
        registerView = view.findViewById<BaseView>(AccountViewIds.registerView)
            ?.also { registerRegisterView ->
                lifecycle.addObserver(registerRegisterView)
                registerRegisterView.bind()
            }

        return view
    }
}
