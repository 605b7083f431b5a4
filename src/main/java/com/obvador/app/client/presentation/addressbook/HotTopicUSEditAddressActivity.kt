/*
 * Runs the screen for editing one address: the address arrives as an intent extra, and the
 * activity binds a data-binding layout to the view model, cast to CustomEditAddressViewModel.
 * View-model state is turned into UI: errors and loading go to progressDialogWrapper, completion
 * finishes the activity, a new address list opens a selector dialog, and a raised confirm flag
 * opens a confirm dialog. The billing switch and the delete menu item both refuse to act against
 * the default address. Choices made in the dialogs come back through the EditAddressView callbacks
 * and go to the view model.
 */
package com.obvador.app.client.presentation.addressbook

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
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
import com.obvador.app.client.presentation.addressbook.viewmodel.CustomBaseFormAddressViewModel
import com.obvador.app.client.presentation.addressbook.viewmodel.CustomEditAddressViewModel
import com.obvador.app.client.util.TextFieldBinder
import com.obvador.app.platform.domain.addressbook.models.Address
import androidx.lifecycle.LiveData
import com.obvador.app.platform.presentation.addressBook.viewModel.AddressViewModel
import com.obvador.app.platform.util.AddressSelectionHandler
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.showIconAndTitle
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver

class HotTopicUSEditAddressActivity :
    BaseActivity(),
    EditAddressView {

    companion object {
        /**
         * The address is stored under the key that intentAddress reads back, so the two strings
         * must stay equal.
         */
        fun createIntent(context: Context, address: Address): Intent {
            val intent = Intent(context, HotTopicUSEditAddressActivity::class.java)
            intent.putExtra("intentAddress", address)
            return intent
        }

        private fun showAddressSelector(view: HotTopicUSEditAddressActivity, addresses: List<ClientAddress>) {
            // The list is copied into an ArrayList before it is passed to newInstance, and this
            // activity is passed as the view that receives the selection callbacks.
            AddressListDialog.newInstance(ArrayList(addresses), view).show(view.supportFragmentManager, "")
        }

        private fun onDeleteDialogOk(_dialog: DialogInterface, _id: Int) {
            // Nothing to do, the dialog just closes
        }

        private fun onAlternativeDialogOk(_dialog: DialogInterface, _id: Int) {
            // Nothing to do, the dialog just closes
        }

        /**
         * switchBilling and switchIsDefault are both the billing switch in onCreate, so the dialog
         * takes that switch's context.
         */
        private fun onBillingSwitchChanged(
            viewModel: CustomEditAddressViewModel,
            switchBilling: SwitchCompat,
            switchIsDefault: SwitchCompat,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            // Unchecking is refused for the default address. Setting isChecked back to true fires
            // this listener again with isChecked true, and that second call takes the else branch
            // and stores true.
            if (!isChecked && viewModel.isDefaultAddress().get()) {
                switchBilling.isChecked = true
                val builder = AlertDialog.Builder(switchIsDefault.context)
                builder.setMessage(
                    builder.context.getString(R.string.edit_address_select_alternative_default_address)
                )
                builder.setPositiveButton(R.string.action_ok) { _d, _i -> onAlternativeDialogOk(_d, _i) }
                builder.create().show()
                viewModel.form().isBilling().set(true)
            } else {
                viewModel.form().isBilling().set(isChecked)
            }
        }

        /**
         * The form's selectedIndex receives the digit count reported by the phone binder, and the
         * form is enabled only when the binder reports the number complete. For example, (4,
         * false) stores 4 and disables the form.
         */
        private fun applyAddressForm(view: HotTopicUSEditAddressActivity, digitCount: Int, isComplete: Boolean) {
            val form = view.viewModel.form() as CustomBaseFormAddressViewModel
            form.selectedIndex().set(digitCount)
            view.viewModel.form().setFormEnabled(isComplete)
        }
    }

    /**
     * This is lateinit and is read first by initialize() in onCreate, so it must be assigned
     * before that line runs or the read throws.
     */
    lateinit var viewModel: AddressViewModel
    lateinit var progressDialogWrapper: AddressSelectionHandler

    /**
     * This and busyListener drive the same progress display, so whichever flag changed last
     * decides it. For example, isLoading turning false hides the progress even while isSaving is
     * still true.
     */
    private val progressListener: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            progressDialogWrapper.showProgress(viewModel.isLoading().get())
        }
    }

    private val busyListener: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            progressDialogWrapper.showProgress(viewModel.isSaving().get())
        }
    }

    /**
     * This fires on every change of the flag but opens the dialog only when the flag is true, so
     * onBack clearing it shows nothing. The label cast throws if addressLabel holds null.
     */
    private val customDialogListener: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val customViewModel = (viewModel as CustomEditAddressViewModel)
            if (customViewModel.showConfirmDialog().get()) {
                AddressConfirmDialog.newInstance(customViewModel.addressLabel().value as String, this@HotTopicUSEditAddressActivity).show(supportFragmentManager, "")
            }
        }
    }

    val intentAddress: Address
        get() {
            // The extra is read back as Serializable, and the cast throws if the extra is missing.
            return intent.getSerializableExtra("intentAddress") as Address
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)

        // This runs before the layout is bound, so the binding is set up against an already
        // initialized view model.
        viewModel.initialize()

        val layoutId = ViewBindingFactory.resolveLayout(resources, R.layout.editUSAddressActivityLayout)

        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, layoutId)

        binding.setVariable(BR.viewModel, (viewModel as CustomEditAddressViewModel))
        val view = binding.root

        EdgeToEdgeHelper.applyInsets(view, onInsetsApplied = null)

        bindViewModelState()
        registerListeners()
        observeAddressList()

        val switchBilling = findViewById<View>(R.id.activity_edit_address_switch_billing) as SwitchCompat
        val customViewModel = (viewModel as CustomEditAddressViewModel)
        // The switch is synced before the listener is attached, so this initial set does not run
        // onBillingSwitchChanged.
        switchBilling.isChecked = customViewModel.form().isBilling().get()

        switchBilling.setOnCheckedChangeListener { button, isChecked ->
            onBillingSwitchChanged(customViewModel, switchBilling, switchBilling, button, isChecked)
        }

        setupPhoneField(binding)
    }

    private fun setupPhoneField(binding: ViewDataBinding) {
        // The !! makes a layout without this field fail here in onCreate.
        val phoneField = binding.root.findViewById<EditText>(R.id.activity_register_phone)!!
        TextFieldBinder.bindPhoneNumberInput(phoneField, lifecycleScope) { digitCount: Int, isComplete: Boolean -> applyAddressForm(this, digitCount, isComplete) }
    }

    private fun observeAddressList() {
        LiveDataObserver.observe((viewModel as CustomEditAddressViewModel).addressList(), owner = this) { addressList ->
            showAddressSelector(this, addressList)
        }
    }

    private fun bindViewModelState() {
        // Both the loadingState LiveData and the isLoading/isSaving callbacks call showProgress,
        // so the most recent signal wins.
        observeErrors(viewModel.errorMessages())
        observeLoading(viewModel.loadingState())
        observeCompletion()
    }

    private fun observeErrors(errors: LiveData<String>) = LiveDataObserver.observe(errors, owner = this) { progressDialogWrapper.showMessage(it) }

    private fun observeLoading(loading: LiveData<Boolean>) = LiveDataObserver.observe(loading, owner = this) { progressDialogWrapper.showProgress(it) }

    /**
     * Any value emitted by completed() closes the screen, whatever that value is.
     */
    private fun observeCompletion() = LiveDataObserver.observe(viewModel.completed(), owner = this) { finish() }

    /**
     * The confirm-dialog callback is registered here along with the two progress callbacks.
     */
    private fun registerListeners() {
        viewModel.isLoading().addOnPropertyChangedCallback(progressListener)
        viewModel.isSaving().addOnPropertyChangedCallback(busyListener)
        (viewModel as CustomEditAddressViewModel).showConfirmDialog().addOnPropertyChangedCallback(customDialogListener)
    }

    /**
     * Only the two progress callbacks are removed here.
     */
    private fun unregisterListeners() {
        viewModel.isLoading().removeOnPropertyChangedCallback(progressListener)
        viewModel.isSaving().removeOnPropertyChangedCallback(busyListener)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_address_menu, menu)
        val deleteItem = menu.findItem(R.id.edit_address_menu_delete)
        // The delete icon is tinted with the toolbar icon color, so that it shows on the dark top bar.
        deleteItem.setIcon(ContextUtils.getTintedDrawable(this, R.drawable.edit_address_menu_delete_drawable, R.color.toolbar_icon_tint))
        showIconAndTitle(menu, deleteItem)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit_address_menu_delete) {
            // Returning true from handleDeleteClick marks the menu event as handled, whichever
            // branch ran.
            return handleDeleteClick()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun handleDeleteClick(): Boolean {
        val customViewModel = (viewModel as CustomEditAddressViewModel)
        // The default address is never deleted: the user gets an explanation dialog and the view
        // model is not called. Any other address goes to requestDelete.
        if (customViewModel.isDefaultAddress().get()) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(builder.context.getString(R.string.edit_address_cannot_delete_default_address))
            builder.setPositiveButton(R.string.action_ok) { _d, _i -> onDeleteDialogOk(_d, _i) }
            builder.create().show()
        } else {
            viewModel.requestDelete()
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // release runs before the callbacks are removed, so a flag that changes during release can
        // still reach the progress listeners.
        viewModel.release()
        unregisterListeners()
    }

    /**
     * This is called by AddressListDialog when the user picks an entry from the list shown in
     * showAddressSelector.
     */
    override fun onAddressSelected(selectedAddress: ClientAddress) {
        (viewModel as CustomEditAddressViewModel).selectAddress(selectedAddress)
    }

    /**
     * Clearing the flag fires customDialogListener, which shows nothing because the flag is now
     * false.
     */
    override fun onBack() {
        (viewModel as CustomEditAddressViewModel).showConfirmDialog().set(false)
    }

    /**
     * This is reached from AddressConfirmDialog, which opens only after showConfirmDialog became
     * true.
     */
    override fun onAddressConfirmed() {
        (viewModel as CustomEditAddressViewModel).deleteAddress()
    }
}
