/*
 * Shows the user's saved addresses in a RecyclerView and acts as the AddressBookView that
 * AddressBookPresenter drives, with each view method switching which of the progress bar, list and
 * empty layout is visible. onCreate attaches this view to the presenter, looks up the views,
 * applies system-bar insets and wires the add button to presenter.addAddress. Every resume either
 * sends a guest to login (once, then closes the screen) or asks the presenter to load addresses.
 * The injected fields are nullable and reached only through safe calls, so a null dependency makes
 * its step do nothing.
 */
package com.obvador.app.client.presentation.addressbook

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.platform.domain.addressbook.models.Address
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.presentation.addressBook.presenter.AddressBookPresenter
import com.obvador.app.platform.presentation.addressBook.view.AddressBookView
import com.obvador.app.platform.util.DialogHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.app.client.presentation.addressbook.adapter.AddressAdapter
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeMode
import com.obvador.platform.user.domain.interactor.GetUserInteractor
import com.obvador.platform.user.domain.model.User

/**
 * Activity that displays the address book of the user and lets them add an address.
 * See also [AddressBookPresenter] for use case interfaces.
 */
class HotTopicAddressBookActivity : BaseActivity(), AddressBookView {

    /**
     * Plain public Java field with no getter or setter, so it can be assigned directly from
     * outside the class.
     */
    @JvmField
    var presenter: AddressBookPresenter? = null

    @JvmField
    var adapter: AddressAdapter? = null

    @JvmField
    var userInteractor: GetUserInteractor? = null

    @JvmField
    var navigator: Navigator? = null

    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var addButton: View? = null
    private var emptyLayout: View? = null
    /**
     * Guards the login redirect so it is attempted once; the next guest resume finishes the
     * activity.
     */
    private var navigated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hot_topic_activity_address_book)

        // Attached before bindViews, so a view call made during attachView would find the view
        // fields still null and the safe calls would skip it.
        presenter?.attachView(this)
        bindViews()
        configureRecyclerPadding()

        // The lambda passes this activity to the companion's private onAddClick, which companion
        // privacy still allows from inside the class.
        addButton?.setOnClickListener { onAddClick(this, it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView(this)
    }

    override fun onResume() {
        super.onResume()
        // If navigator is null, navigated still becomes true without opening login, so the next
        // guest resume simply finishes.
        if (isGuest()) {
            if (navigated) {
                finish()
            } else {
                navigated = true
                navigator?.openLogin(this)
            }
        } else {
            presenter?.loadAddresses()
        }
    }

    /**
     * Leaves the progress bar alone; hideLoading is the separate call that hides it.
     */
    override fun showAddressList(addressList: List<Address>) {
        recyclerView?.visibility = View.VISIBLE
        emptyLayout?.visibility = View.GONE
        showAddresses(addressList)
    }

    override fun showEmptyAddressBook() {
        emptyLayout?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    /**
     * OK hides the keyboard and closes the screen; Cancel leaves the activity open as it is.
     */
    override fun showError(errorMessage: String) {
        DialogHelper.showChoiceDialog(
            this,
            title = R.string.title_error,
            message = errorMessage,
            positiveButton = R.string.action_ok,
            negativeButton = R.string.action_cancel,
            listener = object : DialogHelper.Listener {
                override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                }

                override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                    ActivityHelper.hideKeyboard(this@HotTopicAddressBookActivity)
                    finish()
                }
            }
        )
    }

    override fun hideLoading() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Hides both the list and the empty layout; hideLoading then hides only the bar, so nothing
     * shows until showAddressList or showEmptyAddressBook runs.
     */
    override fun showLoading() {
        progressBar?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        emptyLayout?.visibility = View.GONE
    }

    private fun bindViews() {
        progressBar = findViewById(R.id.activity_addressBook_progress)
        recyclerView = findViewById(R.id.activity_addressBook_recyclerView)
        addButton = findViewById(R.id.activity_addressBook_addButton)
        emptyLayout = findViewById(R.id.activity_address_book_empty_layout)
    }

    /**
     * The adapter and a new layout manager are set again on every call.
     */
    private fun showAddresses(addressList: List<Address>) {
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this)

        // Example: a one-item list marks that address true; three items mark all three false; an
        // empty list gives the adapter an empty list.
        val isOnlyOneAddress = addressList.size == 1
        adapter?.setItems(
            addressList.map { Address.builder(it).withMetadata("isOnlyOneAddress" to isOnlyOneAddress).build() }
        )
    }

    private fun configureRecyclerPadding() {
        // Applies the system bar insets as padding or margin to the views
        recyclerView?.let { EdgeToEdgeHelper.applyTopInsets(it, animate = false, mode = EdgeToEdgeMode.Padding) }
        addButton?.let { EdgeToEdgeHelper.applyBottomInsets(it, animate = false, mode = EdgeToEdgeMode.Margin) }
        recyclerView?.let { EdgeToEdgeHelper.applyBottomInsets(it, animate = false, mode = EdgeToEdgeMode.Padding) }
    }

    /**
     * A null interactor yields null, which is not User.Guest, so the user is treated as signed in
     * and addresses load.
     */
    private fun isGuest(): Boolean = userInteractor?.invoke() is User.Guest

    companion object Launcher {

        fun createIntent(context: Context): Intent = Intent(context, HotTopicAddressBookActivity::class.java)

        private fun onAddClick(activity: HotTopicAddressBookActivity, view: View) {
            activity.presenter?.addAddress()
        }
    }
}
