/*
 * Shows a data-bound form for adding an address, backed by CustomAddAddressViewModel, and passes
 * progress and message changes on to the AddressSelectionHandler. View model signals open dialogs:
 * each suggestion list emitted by LiveData opens an AddressListDialog, and the suggestion flag
 * turning true opens an AddressConfirmDialog for the single suggested address. The activity hands
 * itself to both dialogs and implements EditAddressView, whose methods pass the user's choice back
 * to the view model. Phone input goes through TextFieldBinder into the form view model, and when
 * addressAdded turns true the screen announces success and closes. initialize must run before the
 * view model is bound to the layout.
 */
package com.obvador.app.client.presentation.addressbook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.domain.models.ClientAddress
import com.obvador.app.client.presentation.addressbook.view.AddressConfirmDialog
import com.obvador.app.client.presentation.addressbook.view.AddressListDialog
import com.obvador.app.client.presentation.addressbook.view.EditAddressView
import com.obvador.app.client.presentation.addressbook.viewmodel.CustomAddAddressViewModel
import com.obvador.app.client.presentation.addressbook.viewmodel.CustomBaseFormAddressViewModel
import com.obvador.app.client.util.TextFieldBinder
import com.obvador.app.platform.util.AddressSelectionHandler
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver

/**
 * Activity of the view that renders the form to add a new address to the users addresses.
 * For that, a [CustomAddAddressViewModel] is used to provide action methods for the view interactions.
 */
class HotTopicUSAddAddressActivity : BaseActivity(), EditAddressView {

    /**
     * Must be assigned before onCreate, which calls initialize on it immediately after
     * super.onCreate.
     */
    lateinit var addAddressViewModel: CustomAddAddressViewModel

    lateinit var progressDialogWrapper: AddressSelectionHandler

    private lateinit var binding: ViewDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the binding exists, so the view model is already initialized when it is set
        // as the layout's viewModel variable.
        addAddressViewModel.initialize()
        binding = DataBindingUtil.setContentView(
            this,
            ViewBindingFactory.resolveLayout(resources, R.layout.addUSAddressActivityLayout)
        )
        binding.setVariable(BR.viewModel, addAddressViewModel)
        EdgeToEdgeHelper.applyInsets(binding.root, mode = null)

        // Toolbar text is read once here; the observers are registered after the binding is in
        // place.
        bindState()
        observeViewModel()
        observeAddresses()
        bindPhoneInput()
    }

    /**
     * No items are added; returning true keeps the options menu enabled but empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released after super.onDestroy, then the progress and message callbacks are detached.
        addAddressViewModel.release()
        addAddressViewModel.progressState().removeOnPropertyChangedCallback(progressListener)
        addAddressViewModel.messageState().removeOnPropertyChangedCallback(messageListener)
    }

    override fun onAddressSelected(address: ClientAddress) {
        addAddressViewModel.selectAddress(address)
    }

    override fun onBack() {
        // Clearing the flag fires suggestionListener, but it acts only on true, so no dialog
        // opens.
        addAddressViewModel.addressSuggestionVisible().set(false)
    }

    override fun onAddressConfirmed() {
        addAddressViewModel.confirmAddress()
    }

    /**
     * The four callbacks are property initializers, built at construction, so they exist before
     * onCreate calls this.
     */
    private fun observeViewModel() {
        addAddressViewModel.progressState().addOnPropertyChangedCallback(progressListener)
        addAddressViewModel.messageState().addOnPropertyChangedCallback(messageListener)
        addAddressViewModel.addressSuggestionVisible().addOnPropertyChangedCallback(suggestionListener)
        addAddressViewModel.addressAdded().addOnPropertyChangedCallback(successAnnouncer)
    }

    private fun bindState() {
        setToolbarTitle(addAddressViewModel.toolbarTitle())
        setToolbarSubtitle(addAddressViewModel.toolbarSubtitle())
        setUpToolbar()
    }

    private val progressListener = object : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            progressDialogWrapper.showProgress(addAddressViewModel.progressState().get())
        }
    }

    private val messageListener = object : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            progressDialogWrapper.showMessage(addAddressViewModel.messageState().get())
        }
    }

    private val suggestionListener = object : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Requires suggestedAddress to hold a non-null String whenever the flag turns true;
            // otherwise the cast throws.
            if (addAddressViewModel.addressSuggestionVisible().get()) {
                val address = addAddressViewModel.suggestedAddress().value as String
                AddressConfirmDialog.newInstance(
                    address,
                    this@HotTopicUSAddAddressActivity
                ).show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Each emitted list opens a new picker dialog; the activity is passed as the owner whose
     * lifecycle scopes the observation.
     */
    private fun observeAddresses() {
        LiveDataObserver.observe(
            liveData = addAddressViewModel.addressSuggestions(),
            owner = this
        ) { addresses -> showAddressPicker(this, addresses) }
    }

    private fun bindPhoneInput() {
        // The non-null assertion throws if the resolved layout has no view with this id.
        val editText = binding.root.findViewById<EditText>(R.id.activity_register_phone)!!
        // The callback runs with the current digit count and whether the number is complete;
        // lifecycleScope ties any coroutine work to the activity's lifecycle.
        TextFieldBinder.bindPhoneNumberInput(editText, lifecycleScope) { digitCount, isComplete ->
            updateFormField(this, digitCount, isComplete)
        }
    }

    private val successAnnouncer = object : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Announces only when addressAdded becomes true, then goes back to the address list. A
            // reset to false is ignored.
            if (addAddressViewModel.addressAdded().get()) {
                binding.root.announceForAccessibility(
                    resources.getString(R.string.title_address_added_successfully)
                )
                finish()
            }
        }
    }

    companion object Launcher {

        fun createIntent(context: Context?) = Intent(context, HotTopicUSAddAddressActivity::class.java)

        /**
         * Shows the address picker dialog displaying the addresses.
         *
         * @param activity Activity that displays the dialog.
         * @param addresses Suggested addresses to be displayed.
         */
        private fun showAddressPicker(activity: HotTopicUSAddAddressActivity, addresses: List<ClientAddress>) {
            // The dialog factory gets a new ArrayList holding the same addresses, with the
            // activity passed in as its host.
            AddressListDialog.newInstance(ArrayList(addresses), activity)
                .show(activity.supportFragmentManager, "")
        }

        /**
         * Stores [digitCount] in the form view model and passes whether the number is complete, [isComplete], to it.
         */
        private fun updateFormField(activity: HotTopicUSAddAddressActivity, digitCount: Int, isComplete: Boolean) {
            (activity.addAddressViewModel.formViewModel() as CustomBaseFormAddressViewModel).phoneState().set(digitCount)
            // The cast above throws unless formViewModel returns a CustomBaseFormAddressViewModel.
            // The digit count is stored before the validity flag is set.
            activity.addAddressViewModel.formViewModel().setPhoneValid(isComplete)
        }
    }
}
