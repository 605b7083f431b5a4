/*
 * Builds the edit profile screen's views: it inflates the fragment layout, makes its toolbar the
 * activity's support action bar with top insets applied, and gives the embedded BaseView the
 * fragment lifecycle before asking it to bind. The BaseView loads and renders its own data; the
 * fragment only keeps a reference to it.
 */
package com.obvador.platform.view.account.editprofile.ui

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

/**
 * Fragment for rendering the edit profile screen.
 */
open class PoqEditProfileFragment : BaseFragment() {

    /** View configuration for this screen. */
    override val screenConfig: ScreenConfig =
        ScreenConfig.Default(AccountDefaults.editProfileTitle)

    /** Main content view of the edit profile screen. */
    private var editProfileView: BaseView? = null

    private fun setupToolbar(toolbar: Toolbar) {
        // The cast throws if the host is not an AppCompatActivity. setSupportActionBar runs first,
        // so by the time ActivityHelper.setUpActionBar receives the activity, its support action
        // bar is this toolbar.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        EdgeToEdgeHelper.applyTopInsets(toolbar)
        ActivityHelper.setUpActionBar(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(AccountLayoutIds.fragmentEditProfile, container, false)
        // The toolbar is mandatory because requireViewById throws when it is missing. The content
        // view below is optional: if it is absent, editProfileView stays null and no binding
        // happens.
        val toolbar = view.requireViewById<Toolbar>(AccountViewIds.toolbar)
        setupToolbar(toolbar)

        val editProfile = view.findViewById<BaseView>(AccountViewIds.editProfileView)
        editProfile?.also {
            // Runs before bind, so this call happens before the view binds to its
            // ViewModel.
            lifecycle.addObserver(it)
            it.bind()
        }
        this.editProfileView = editProfile

        return view
    }
}
