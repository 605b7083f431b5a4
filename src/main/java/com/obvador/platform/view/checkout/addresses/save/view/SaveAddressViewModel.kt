/*
 * Runs the address form screen: createView inflates the form, fills it from an "addressToEdit"
 * argument when one is given, and wires the save button. On save the required fields are checked
 * against FIELDS, and a NetworkAddress is built from the typed fields plus the fields the form
 * doesn't show, which come from the edited address. The result is then saved to the AddressBook
 * when the "hasUserAddressBook" argument is true, posted to AddressResults under the "requestId"
 * argument, and the screen closes. The only state is what the click handler captures from
 * createView: the fragment, its arguments and the edited address.
 */
package com.obvador.platform.view.checkout.addresses.save.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.hottopic.android.R
import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.obvador.platform.component.addresses.domain.model.Address
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.checkout.addresses.AddressBook
import com.obvador.platform.view.checkout.addresses.AddressResults
import com.obvador.platform.view.checkout.addresses.toAddress
import com.obvador.platform.view.checkout.addresses.toNetwork
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutSession
import kotlinx.coroutines.launch

/**
 * The address form: a new address or the one to edit. Required fields are checked (a missing postcode is
 * flagged on its field); with an address book the address is saved there; it goes to the request that
 * opened the screen.
 */
internal class SaveAddressViewModel(
    private val provider: ParameterProvider,
    private val addressBook: AddressBook,
    private val results: AddressResults,
) : FragmentViewFactory {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragment = provider.get()
        val args = fragment.arguments
        // getParcelable(String) is deprecated on newer Android versions; the suppression keeps the
        // untyped call.
        @Suppress("DEPRECATION")
        val editing = args?.getParcelable<Address>("addressToEdit")?.toNetwork()
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_save_address, container, false)
        // Looks the view up again on every call and throws if the layout lacks the id.
        fun field(id: Int) = root.requireViewById<EditText>(id)
        editing?.let {
            // Each field of FIELDS takes its value from valueOf, so an edited address prefills
            // every input.
            FIELDS.forEach { (id, _) -> field(id).setText(valueOf(it, id)) }
        }
        // Runs after the prefill, so an edited address keeps its own country; only an empty field
        // gets the default, e.g. an edited address with no countryCode shows "US".
        if (field(R.id.address_country).text.isEmpty()) field(R.id.address_country).setText(DEFAULT_COUNTRY)
        root.requireViewById<View>(R.id.address_save).setOnClickListener {
            // The second value of a pair is the message id, and 0 means optional; whitespace-only
            // text counts as missing.
            val missing = FIELDS.filter { (id, required) -> required != 0 && field(id).text.isBlank() }
            // All errors are cleared before the missing ones are set, so a field fixed since the
            // last tap loses its old error.
            FIELDS.forEach { (id, _) -> field(id).error = null }
            missing.forEach { (id, message) -> field(id).error = root.context.getString(message) }
            // With anything missing, nothing is saved and the screen stays open.
            if (missing.isNotEmpty()) return@setOnClickListener
            // Trimmed text, with empty text turned into null, so blank optional fields are sent as
            // null rather than "".
            fun text(id: Int) = field(id).text.toString().trim().ifEmpty { null }
            // id, salutation, company, email and isDefault come from the edited address, and are
            // null for a new one. The country field fills both country and its uppercased code,
            // e.g. " ca " gives "ca" and "CA", and the state field fills both state slots.
            val address = NetworkAddress(editing?.id, editing?.salutation, text(R.id.address_first_name), text(R.id.address_last_name),
                editing?.company, text(R.id.address_phone), editing?.email, text(R.id.address_country), text(R.id.address_country)?.uppercase(),
                text(R.id.address_state), text(R.id.address_state), text(R.id.address_city), text(R.id.address_postcode),
                text(R.id.address_line1), text(R.id.address_line2), editing?.isDefault, null)
            // Launched in the view's lifecycle scope, so the save is cancelled if the form's view
            // is destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                try {
                    // Without the address book flag, the form's own address is passed on unsaved;
                    // with it, the address returned by save is passed on.
                    val saved = if (args?.getBoolean("hasUserAddressBook") == true) addressBook.save(address) else address
                    // A missing "requestId" argument posts under null.
                    results.post(args?.getString("requestId"), saved.toAddress())
                    // popBackStack returns false when there is nothing to pop, e.g. the form is
                    // the first destination; in that case the whole activity is finished.
                    if (!NavHostFragment.findNavController(fragment).popBackStack()) fragment.requireActivity().finish()
                } catch (e: Exception) {
                    // A failure of the save or of the post is shown on the form, which stays open
                    // so the customer can tap save again.
                    root.requireViewById<TextView>(R.id.address_message).text = NativeCheckoutSession.messageOf(e)
                }
            }
        }
        return root
    }

    /**
     * The else branch serves the phone field, the only FIELDS id not listed; state prefers the
     * state code over the state name.
     */
    private fun valueOf(address: NetworkAddress, id: Int): String? = when (id) {
        R.id.address_first_name -> address.firstName
        R.id.address_last_name -> address.lastName
        R.id.address_line1 -> address.address1
        R.id.address_line2 -> address.address2
        R.id.address_city -> address.city
        R.id.address_state -> address.stateCode ?: address.state
        R.id.address_postcode -> address.postCode
        R.id.address_country -> address.countryCode
        else -> address.phoneNumber
    }

    companion object {
        private const val DEFAULT_COUNTRY = "US"

        /** The form's fields, each with the message of its absence (0: optional). */
        private val FIELDS = listOf(
            R.id.address_first_name to R.string.address_first_name_missing,
            R.id.address_last_name to R.string.address_last_name_missing,
            R.id.address_line1 to R.string.address_line1_missing,
            R.id.address_line2 to 0,
            R.id.address_city to R.string.address_city_missing,
            R.id.address_state to 0,
            R.id.address_postcode to R.string.address_postcode_missing,
            R.id.address_country to R.string.address_country_missing,
            R.id.address_phone to 0,
        )
    }
}
