/*
 * Shows the address book as a list, one row per address. The list is replaced whole through
 * setItems, and every row is then redrawn. Each bound row fills in its texts from the address at
 * its position and gets its own click listener, which opens the edit screen for that address.
 */
package com.obvador.app.client.presentation.addressbook.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.client.presentation.addressbook.HotTopicUSEditAddressActivity
import com.obvador.app.platform.domain.addressbook.models.Address

/** The rows of the address book: name, street, city line; the default one marked; a row opens its address to edit. */
class AddressAdapter : RecyclerView.Adapter<AddressAdapter.Holder>() {
    private var items: List<Address> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The list is taken as given, with no diff, so notifyDataSetChanged redraws every row,
     * including unchanged ones.
     */
    fun setItems(items: List<Address>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.hot_topic_item_address_view_content, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val address = items[position]
        val view = holder.itemView
        // Null name parts are dropped before joining, so firstName "Ann" with a null lastName
        // gives "Ann" with no trailing space.
        view.requireViewById<TextView>(R.id.address_item_name).text = listOfNotNull(address.firstName, address.lastName).joinToString(" ")
        // The street lines stack one per line, and the city, state and postcode share the last
        // line. For example, address2 null, city "Austin", state null and postCode "78701" give
        // two lines, the second being "Austin, 78701". The last line is always added, even when
        // empty.
        view.requireViewById<TextView>(R.id.address_item_lines).text = listOfNotNull(address.address1, address.address2,
            listOfNotNull(address.city, address.state, address.postCode).joinToString(", ")).joinToString("\n")
        // GONE rather than INVISIBLE, so rows without the badge take no space for it.
        view.requireViewById<TextView>(R.id.address_item_default).visibility = if (address.isDefault) View.VISIBLE else View.GONE
        view.setOnClickListener { it.context.startActivity(HotTopicUSEditAddressActivity.createIntent(it.context, address)) }
    }
}
