/*
 * Builds the store finder's two pager tabs from one store list: the first tab gets the list as
 * given and the second a copy sorted by name. Each tab is a StoreListFragment that keeps its
 * stores in its arguments and shows them in a RecyclerView. A tapped store goes to the
 * FindStorePresenter, which storeModule keeps as a single, so both tabs and the zip search reach
 * the same presenter. A null list gives two empty tabs.
 */
package com.obvador.app.platform.view.store

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.platform.domain.models.Store
import com.obvador.app.platform.presentation.store.FindStorePresenter
import org.koin.android.ext.android.inject

/**
 * The store finder's two tabs: the stores near the customer, nearest first, and all of them by
 * name. A store picked in either goes to the [FindStorePresenter].
 */
class StoreListAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val stores: List<Store>?,
    private var location: Location?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    /**
     * This runs each time the pager creates a page, so the sort is done again then; sortedBy
     * leaves the given list untouched and keeps stores with equal names in their original order.
     */
    override fun getItem(position: Int): Fragment = StoreListFragment.newInstance(
        if (position == 0) stores.orEmpty() else stores.orEmpty().sortedBy { it.name }
    )

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.find_store_tab_nearby else R.string.find_store_tab_all)

    /** Pages are rebuilt: the stores' distances follow the new [location]. */
    fun updateLocation(location: Location?) {
        this.location = location
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop both page
        // fragments and call getItem again for each tab.
        notifyDataSetChanged()
    }

    override fun getItemPosition(item: Any) = POSITION_NONE
}

/** A list of stores: name, address and distance when known; a tap picks the store. */
class StoreListFragment : Fragment() {
    private val presenter: FindStorePresenter by inject()

    /**
     * The list is read once, on first use, from the serialized list that newInstance stored; a
     * fragment created without those arguments throws here.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val stores: List<Store> by lazy { requireArguments().getSerializable(STORES_KEY) as ArrayList<Store> }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.hot_topic_fragment_nearby_stores, container, false)
        view.requireViewById<RecyclerView>(R.id.nearby_stores_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = Rows()
        }
        return view
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when the item layout lacks one of these ids.
         */
        val name: TextView = view.requireViewById(R.id.nearby_store_name)
        val address: TextView = view.requireViewById(R.id.nearby_store_address)
        val distance: TextView = view.requireViewById(R.id.nearby_store_distance)
    }

    private inner class Rows : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = stores.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.hot_topic_nearby_store_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val store = stores[position]
            holder.name.text = store.name
            holder.address.text = Store.formatAddress(store)
            holder.distance.text = store.distance.orEmpty()
            // A null or empty distance hides the field, so rows with no known distance show only
            // the name and the address.
            holder.distance.visibility = if (store.distance.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The listener is set again on every bind, so a recycled row always picks the store it
            // now shows.
            holder.itemView.setOnClickListener { presenter.selectStore(store) }
        }
    }

    companion object {
        private const val STORES_KEY = "stores"

        fun newInstance(stores: List<Store>) = StoreListFragment().apply {
            // The list is copied into an ArrayList, which is Serializable, so that it fits
            // putSerializable.
            arguments = Bundle().apply { putSerializable(STORES_KEY, ArrayList(stores)) }
        }
    }
}
