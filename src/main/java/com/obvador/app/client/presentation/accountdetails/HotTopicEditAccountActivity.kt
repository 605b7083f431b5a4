/*
 * Shows an account-editing screen whose layout is data-bound to UpdateAccountViewModel, and passes
 * that view model's progress and message observables on to the AddressSelectionHandler. Every
 * resume checks the current user: a guest is sent to login once, and is closed out on the next
 * resume if still a guest, while a signed-in user triggers loadAccount. The callbacks registered
 * in onCreate are removed in onDestroy, after the view model is released. All four lateinit
 * dependencies must be assigned before onCreate, because onCreate and the first onResume read them
 * at once.
 */
package com.obvador.app.client.presentation.accountdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.presentation.editaccount.UpdateAccountViewModel
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.util.AddressSelectionHandler
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.user.domain.interactor.GetUserInteractor
import com.obvador.platform.user.domain.model.User

/**
 * Activity to edit the user's account details, backed by [UpdateAccountViewModel].
 */
class HotTopicEditAccountActivity : BaseActivity() {

    lateinit var updateAccountViewModel: UpdateAccountViewModel

    lateinit var navigator: Navigator

    lateinit var getUser: GetUserInteractor

    /**
     * Set on the first guest resume so the login screen opens only once per instance; a later
     * guest resume sees true and closes the activity instead.
     */
    private var navigated = false

    lateinit var progressDialogWrapper: AddressSelectionHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set ahead of super.onCreate, so the flag is already true while the base activity's own
        // onCreate runs.
        isDataBindingEnabled = true
        super.onCreate(savedInstanceState)
        // Inflates the resolved layout, makes it the content view and returns its binding, typed
        // generically, so the view model is attached by its BR id below.
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            ViewBindingFactory.resolveLayout(resources, R.layout.editAccountActivityLayout)
        )
        BindingUtils.bind(binding, BR.viewModel, updateAccountViewModel)
        EdgeToEdgeHelper.applyInsets(binding.root, mode = null)

        // Both callback objects are property initializers, which Kotlin runs during construction,
        // so they are non-null here even though they are declared further down.
        observeViewModel()
        // Title and subtitle are read once here; later changes in the view model do not update the
        // toolbar.
        bindState()
    }

    override fun onDestroy() {
        updateAccountViewModel.release()
        updateAccountViewModel.progressState().removeOnPropertyChangedCallback(progressObserver)
        updateAccountViewModel.messageState().removeOnPropertyChangedCallback(messageObserver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Trace: first resume as guest opens login and sets navigated; coming back still a guest
        // finishes; a signed-in user reloads the account on every resume.
        if (isGuest()) {
            if (!navigated) {
                navigated = true
                navigator.openLogin(this)
            } else {
                finish()
            }
        } else {
            updateAccountViewModel.loadAccount()
        }
    }

    private fun observeViewModel() {
        updateAccountViewModel.progressState().addOnPropertyChangedCallback(progressObserver)
        updateAccountViewModel.messageState().addOnPropertyChangedCallback(messageObserver)
    }

    private fun bindState() {
        setToolbarTitle(updateAccountViewModel.toolbarTitle())
        setToolbarSubtitle(updateAccountViewModel.toolbarSubtitle())
        setUpToolbar()
    }

    /**
     * Ignores sender and propertyId and always rereads progressState, so any change notification
     * pushes the current value.
     */
    private val progressObserver = object : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            progressDialogWrapper.showProgress(updateAccountViewModel.progressState().get())
        }
    }

    private val messageObserver = object : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            progressDialogWrapper.showMessage(updateAccountViewModel.messageState().get())
        }
    }

    /**
     * Asks the interactor on each call; only a User.Guest result counts as a guest.
     */
    private fun isGuest(): Boolean {
        return when (getUser.invoke()) {
            is User.Guest -> true
            else -> false
        }
    }

    companion object Launcher {

        fun createIntent(context: Context?) = Intent(context, HotTopicEditAccountActivity::class.java)
    }
}
