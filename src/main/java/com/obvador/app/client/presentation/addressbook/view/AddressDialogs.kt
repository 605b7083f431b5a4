/*
 * Two alert dialogs answer an address-editing screen through EditAddressView. One lists suggested
 * addresses, and tapping one hands that address back. The other shows a text to confirm. Both get
 * their content from fragment arguments and reach their screen through host(). host() uses the
 * view given to newInstance and falls back to a parent fragment or the activity that implements
 * EditAddressView. Cancel in either dialog calls onBack.
 */
package com.obvador.app.client.presentation.addressbook.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.hottopic.android.R
import com.obvador.app.client.domain.models.ClientAddress

/** The addresses suggested for the one typed: picking one hands it to the screen; cancel goes back. */
class AddressListDialog : DialogFragment() {
    /**
     * Set only by newInstance and not kept in the arguments, so it is null after the system
     * recreates the fragment; host() then falls back.
     */
    private var view: EditAddressView? = null

    /**
     * The direct reference wins, then a parent fragment, then the activity. If none implements
     * EditAddressView, a tap does nothing.
     */
    private fun host(): EditAddressView? =
        view ?: parentFragment as? EditAddressView ?: activity as? EditAddressView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val addresses = requireArguments().getParcelableArrayList<ClientAddress>(ADDRESSES).orEmpty()
        // Each label joins the address parts with commas, with state and postcode sharing one
        // part, for example "1 Main St, Austin, TX 78701". Labels keep the order of addresses, so
        // `which` indexes both lists.
        val labels = addresses.map { listOfNotNull(it.address1, it.address2, it.city, "${it.state} ${it.postCode}").joinToString(", ") }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.address_suggestions_title)
            .setItems(labels.toTypedArray()) { _, which -> host()?.onAddressSelected(addresses[which]) }
            .setNegativeButton(R.string.action_cancel) { _, _ -> host()?.onBack() }
            .create()
    }

    companion object {
        private const val ADDRESSES = "addresses"

        fun newInstance(addresses: ArrayList<ClientAddress>, view: EditAddressView) = AddressListDialog().apply {
            arguments = Bundle().apply { putParcelableArrayList(ADDRESSES, addresses) }
            this.view = view
        }
    }
}

/** A text to confirm (e.g. the loyalty terms): OK goes on, cancel goes back. */
class AddressConfirmDialog : DialogFragment() {
    private var view: EditAddressView? = null

    private fun host(): EditAddressView? =
        view ?: parentFragment as? EditAddressView ?: activity as? EditAddressView

    /**
     * The message is the text put in the arguments by newInstance; OK reports a confirmation,
     * cancel reports going back.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(requireArguments().getString(TEXT))
        .setPositiveButton(R.string.action_ok) { _, _ -> host()?.onAddressConfirmed() }
        .setNegativeButton(R.string.action_cancel) { _, _ -> host()?.onBack() }
        .create()

    companion object {
        private const val TEXT = "text"

        fun newInstance(text: String, view: EditAddressView) = AddressConfirmDialog().apply {
            arguments = Bundle().apply { putString(TEXT, text) }
            this.view = view
        }
    }
}
