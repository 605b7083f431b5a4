/*
 * AddressesViewModel picks the graph's start screen from the intent, AddressBook adds the user's
 * bearer token to every address API call, and AddressListPresenter draws the address book and acts
 * on taps. The list loads in the fragment's view lifecycle scope and each delete reloads the whole
 * list. A tap either returns the address through AddressResults and finishes the activity, or
 * opens the save form with that address to edit.
 */
package com.obvador.platform.view.checkout.addresses

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.hottopic.android.R
import com.obvador.platform.component.addresses.data.datasource.network.api.AddressesApi
import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.user.data.repository.UserRepository
import kotlinx.coroutines.launch

/** Opens the address screen that the intent's "initialScreen" names: 0 the list, 1 the selection, 2 the form. */
open class AddressesViewModel {
    open fun setup(navController: NavController, intent: Intent) {
        val graph = navController.navInflater.inflate(R.xml.addresses_nav_graph)
        graph.setStartDestination(
            when (intent.getIntExtra("initialScreen", 0)) {
                1 -> R.id.address_selection_fragment
                2 -> R.id.save_address_fragment
                else -> R.id.addresses_fragment
            }
        )
        // The intent's extras become the graph's start arguments, so the start screen sees the
        // same requestId and other values.
        navController.setGraph(graph, intent.extras)
    }
}

/** The signed-in customer's calls to the address book. */
internal class AddressBook(private val api: AddressesApi, private val userRepository: UserRepository) {
    /**
     * The header is built on each call, so each request carries the current access token.
     */
    private fun headers(): Map<String, String?> = mapOf("Authorization" to "Bearer " + userRepository.accessToken())

    suspend fun list() = api.getList(headers())
    /**
     * The id alone decides between create and update, so an address meant as new must carry a null
     * id.
     */
    suspend fun save(address: NetworkAddress) =
        if (address.id == null) api.create(headers(), address) else api.update(headers(), address.id, address)
    suspend fun delete(id: String) = api.delete(headers(), id)
}

/**
 * The address book as a list: [selecting] picks the tapped address for the request that opened the
 * screen; else each address can be edited or deleted. New addresses are added through the form.
 */
internal open class AddressListPresenter(
    private val provider: ParameterProvider,
    private val addressBook: AddressBook,
    private val results: AddressResults,
    private val selecting: Boolean,
) : FragmentViewFactory {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragment = provider.get()
        val root = inflater.inflate(R.layout.fragment_addresses, container, false)
        root.requireViewById<View>(R.id.addresses_add).setOnClickListener { openForm(null) }
        fragment.viewLifecycleOwner.lifecycleScope.launch { load(root) }
        return root
    }

    private suspend fun load(root: View) {
        val list = root.requireViewById<LinearLayout>(R.id.addresses_list)
        val message = root.requireViewById<TextView>(R.id.addresses_message)
        val addresses = try {
            addressBook.list()
        } catch (e: Exception) {
            // On failure the exception message is shown and the previous rows stay as they were.
            message.text = e.message
            return
        }
        message.text = if (addresses.isEmpty()) root.context.getString(R.string.addresses_empty) else null
        // Rows are cleared only after a successful fetch, so each load redraws the full list.
        list.removeAllViews()
        addresses.forEach { address ->
            val row = LayoutInflater.from(root.context).inflate(R.layout.item_checkout_address, list, false)
            row.requireViewById<TextView>(R.id.address_text).text = describe(address)
            val delete = row.requireViewById<Button>(R.id.address_delete)
            delete.visibility = if (selecting) View.GONE else View.VISIBLE
            delete.setOnClickListener {
                provider.get().viewLifecycleOwner.lifecycleScope.launch {
                    // A failed delete shows its message, and the list is reloaded in either case.
                    runCatching { addressBook.delete(address.id!!) }.onFailure { message.text = it.message }
                    load(root)
                }
            }
            row.setOnClickListener {
                if (selecting) {
                    // The address goes back under the requestId the activity was started with, and
                    // then the activity closes.
                    results.post(provider.get().requireActivity().intent.getStringExtra("requestId"), address.toAddress())
                    provider.get().requireActivity().finish()
                } else openForm(address)
            }
            list.addView(row)
        }
    }

    private fun openForm(address: NetworkAddress?) {
        // The form receives the address to edit (null for a new one), the same requestId and the
        // selecting mode, so a saved address can be answered the same way.
        val args = Bundle().apply {
            putParcelable("addressToEdit", address?.toAddress())
            putBoolean("hasUserAddressBook", true)
            putString("requestId", provider.get().requireActivity().intent.getStringExtra("requestId"))
            putBoolean("selecting", selecting)
        }
        NavHostFragment.findNavController(provider.get()).navigate(R.id.save_address_fragment, args)
    }

    companion object {
        /**
         * Builds up to five lines: full name, first address line, a non-blank second line, then
         * city, state code (or state) and post code joined by commas, then the country code; the
         * name and city lines are kept even when they come out empty, e.g. a city, state code and
         * post code give "City, ST, 12345".
         */
        fun describe(address: NetworkAddress): String = listOfNotNull(
            listOfNotNull(address.firstName, address.lastName).joinToString(" "), address.address1, address.address2?.takeIf { it.isNotBlank() },
            listOfNotNull(address.city, address.stateCode ?: address.state, address.postCode).filter { it.isNotBlank() }.joinToString(", "), address.countryCode
        ).joinToString("\n")
    }
}
