/*
 * Moshi adapter for the paginated product list response, which hands each of six keys to its own
 * element adapter, built once from the Moshi instance passed in. fromJson loops over the object's
 * keys in any order, stores each decoded value in a nullable local, and builds NetworkProductList
 * only after endObject, so absent keys leave their fields null. The JSON key "listings" feeds the
 * data property, and toJson writes it back under the same key, so the two directions match.
 * Unknown keys are skipped on read and are therefore lost if the object is written again.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.obvador.platform.component.sort.data.datasource.network.model.NetworkSortOption
import com.obvador.platform.pagination.model.NetworkPagination
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkProductListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkProductList>() {
    /**
     * The index order of these names is the contract with the when in fromJson: listings 0,
     * pagination 1, filters 2, sortOptions 3, slotContent 4, customData 5. Inserting a name shifts
     * every later branch.
     */
    private val options = JsonReader.Options.of(
        "listings",
        "pagination",
        "filters",
        "sortOptions",
        "slotContent",
        "customData"
    )
    /**
     * The element type is given through Types.newParameterizedType because List<NetworkListing>
     * loses its type argument at runtime; the field label passed is "data" even though the JSON
     * key is "listings".
     */
    private val listAdapter = moshi.adapter<List<NetworkListing>?>(
        Types
            .newParameterizedType(List::class.java, NetworkListing::class.java),
        emptySet(),
        "data"
    )
    private val productListAdapter = moshi.adapter<NetworkPagination?>(
        NetworkPagination::class.java,
        emptySet(),
        "pagination"
    )
    private val filterMapAdapter = moshi.adapter<List<NetworkFilter>?>(
        Types
            .newParameterizedType(List::class.java, NetworkFilter::class.java),
        emptySet(),
        "filters"
    )

    private val sortOptionListAdapter = moshi.adapter<List<NetworkSortOption>?>(
        Types
            .newParameterizedType(List::class.java, NetworkSortOption::class.java),
        emptySet(),
        "sortOptions"
    )
    private val locationMapAdapter = moshi.adapter<List<NetworkSlotResponse>?>(
        Types
            .newParameterizedType(List::class.java, NetworkSlotResponse::class.java),
        emptySet(),
        "slotContent"
    )
    private val anyMapAdapter = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(
            Map::class.java, String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    override fun toString(): String =
        "GeneratedJsonAdapter(${NetworkProductList::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): NetworkProductList {
        var data: List<NetworkListing>? = null
        var pagination: NetworkPagination? = null
        var filter: List<NetworkFilter>? = null
        var sortOptions: List<NetworkSortOption>? = null
        var slotContent: List<NetworkSlotResponse>? = null
        var customData: Map<String, Any>? = null
        // beginObject fails on a top-level null, array or primitive, so fromJson never returns a
        // null list.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the unmatched name is still pending, so it is skipped together with
                    // its value; for example, an extra "debug": {...} key is discarded whole.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> data = listAdapter.fromJson(reader)
                1 -> pagination = productListAdapter.fromJson(reader)
                2 -> filter = filterMapAdapter.fromJson(reader)
                3 -> sortOptions = sortOptionListAdapter.fromJson(reader)
                4 -> slotContent = locationMapAdapter.fromJson(reader)
                5 -> customData = anyMapAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NetworkProductList(
            data = data,
            pagination = pagination,
            filters = filter,
            sortOptions = sortOptions,
            slotContent = slotContent,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkProductList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("listings")
        listAdapter.toJson(writer, value.data)
        writer.name("pagination")
        productListAdapter.toJson(writer, value.pagination)
        writer.name("filters")
        filterMapAdapter.toJson(writer, value.filters)
        writer.name("sortOptions")
        sortOptionListAdapter.toJson(writer, value.sortOptions)
        writer.name("slotContent")
        locationMapAdapter.toJson(writer, value.slotContent)
        writer.name("customData")
        anyMapAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
