/*
 * Converts NetworkVariantGroup to and from a JSON object through Moshi, handing each property to a
 * field adapter built once in the constructor. fromJson matches keys against a fixed options
 * table, fills local variables, and builds the object after the closing brace. toJson writes the
 * seven keys in a fixed order. No property is required, so an empty object {} reads back as a
 * group with every field null.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkVariantGroupJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkVariantGroup>() {
    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson depend on this order. Inserting a name in the middle would route later fields to
     * the wrong adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("formVariationIds", "images",
        "name", "priceRange", "stock", "storeStock", "customData")

    /**
     * Shared by formVariationIds and images.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "formVariationIds")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val priceRangeAdapter: JsonAdapter<NetworkListingPrice?> =
        moshi.adapter(NetworkListingPrice::class.java, emptySet(), "priceRange")

    private val stockAdapter: JsonAdapter<NetworkStock?> = moshi.adapter(NetworkStock::class.java, emptySet(), "stock")

    /**
     * Values typed Any go through Moshi's generic object adapter, so a JSON number such as 3
     * arrives as the Double 3.0.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
        "customData")

    public override fun fromJson(reader: JsonReader): NetworkVariantGroup {
        var formVariationIds: List<String>? = null
        var images: List<String>? = null
        var name: String? = null
        var priceRange: NetworkListingPrice? = null
        var stock: NetworkStock? = null
        var storeStock: NetworkStock? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> formVariationIds = listOfStringAdapter.fromJson(reader)
                1 -> images = listOfStringAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                3 -> priceRange = priceRangeAdapter.fromJson(reader)
                4 -> stock = stockAdapter.fromJson(reader)
                5 -> storeStock = stockAdapter.fromJson(reader)
                6 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown value in full, nested arrays or objects included, so
                    // keys outside the table are ignored instead of failing the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key and an explicit JSON null both leave the local null; a repeated key keeps
        // the last value read.
        return NetworkVariantGroup(
            formVariationIds = formVariationIds,
            images = images,
            name = name,
            priceRange = priceRange,
            stock = stock,
            storeStock = storeStock,
            customData = customData
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NetworkVariantGroup?) {
        // Only a null root is rejected; null properties go to their adapters unchanged.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("formVariationIds")
        listOfStringAdapter.toJson(writer, value_.formVariationIds)
        writer.name("images")
        listOfStringAdapter.toJson(writer, value_.images)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("priceRange")
        priceRangeAdapter.toJson(writer, value_.priceRange)
        writer.name("stock")
        stockAdapter.toJson(writer, value_.stock)
        writer.name("storeStock")
        stockAdapter.toJson(writer, value_.storeStock)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(NetworkVariantGroup)"
}
