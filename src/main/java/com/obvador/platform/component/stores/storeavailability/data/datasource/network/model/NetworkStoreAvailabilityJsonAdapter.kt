/*
 * Converts NetworkStoreAvailability to and from JSON with Moshi. fromJson matches the store and
 * stock keys by their index in options and hands each value to a nested adapter taken from the
 * Moshi instance, while toJson writes both keys in the same order.
 */
package com.obvador.platform.component.stores.storeavailability.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.obvador.platform.component.stores.stores.data.datasource.network.model.NetworkStore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// THIS CODE IS GENERATED AND MANAGED BY MOSHI, PLEASE LEAVE ASIS
internal class NetworkStoreAvailabilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkStoreAvailability>() {
    /**
     * The key order here fixes the indices that selectName returns below: 0 for store and 1 for
     * stock.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("store",
            "stock")

    /**
     * Nested adapters come from the Moshi passed in, so NetworkStore and NetworkStock must be
     * resolvable there; the last argument names the field in error messages.
     */
    private val storeAdapter: JsonAdapter<NetworkStore?> = moshi.adapter(NetworkStore::class.java,
            emptySet(), "store")

    private val stockAdapter: JsonAdapter<NetworkStock?> = moshi.adapter(NetworkStock::class.java,
            emptySet(), "stock")

    /**
     * 46 is only the initial builder capacity, and it equals the length of the built text.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("NetworkStoreAvailability").append(')')
    }

    override fun fromJson(reader: JsonReader): com.obvador.platform.component.stores.storeavailability.data.datasource.network.model.NetworkStoreAvailability =
            {
        var store: NetworkStore? = null
        var stock: NetworkStock? = null
        reader.beginObject()
        while (reader.hasNext()) {
          // A key missing from the JSON leaves its field null, and a repeated key overwrites the
          // earlier value, so the last one wins.
          when (reader.selectName(options)) {
            0 -> store = storeAdapter.fromJson(reader)
            1 -> stock = stockAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // An unknown key is skipped together with its whole value, so extra server fields do
              // not fail parsing.
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        NetworkStoreAvailability(
            store = store,
            stock = stock
        )
    }()

    override fun toJson(writer: JsonWriter,
            value_: com.obvador.platform.component.stores.storeavailability.data.datasource.network.model.NetworkStoreAvailability?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, and a null store or stock is passed to its nested adapter
        // unchanged.
        writer.beginObject()
        writer.name("store")
        storeAdapter.toJson(writer, value_.store)
        writer.name("stock")
        stockAdapter.toJson(writer, value_.stock)
        writer.endObject()
    }
}
