/*
 * Converts NetworkWishlistItemV2Variant to and from a JSON object with Moshi. The constructor gets
 * one adapter per value type from the Moshi instance, and both directions reuse them, so they are
 * fixed shared state. fromJson reads keys in any order and matches each by its index in the
 * options table. It hands the value to the matching adapter and skips keys it does not know.
 * toJson writes all eight keys in a fixed order through the same adapters.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkWishlistItemV2VariantJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkWishlistItemV2Variant>() {
    /**
     * Each name's position in this list is its case number in fromJson's when, so reordering names
     * without changing the cases would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "listingId", "name", "forms", "images", "prices", "stock", "customData")
    /**
     * This one nullable String adapter is reused for id, listingId and name in both directions;
     * the "id" argument only labels it.
     */
    private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val formsAdapter: JsonAdapter<Map<String, NetworkWishlistItemV2Form>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, NetworkWishlistItemV2Form::class.java), emptySet(),
            "forms")
    private val imagesAdapter: JsonAdapter<NetworkWishlistItemV2Images?> = moshi.adapter(NetworkWishlistItemV2Images::class.java, emptySet(), "images")
    private val pricesAdapter: JsonAdapter<Map<String, NetworkWishlistItemV2Price>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, NetworkWishlistItemV2Price::class.java), emptySet(),
            "prices")
    private val stockAdapter: JsonAdapter<NetworkWishlistItemV2Stock?> = moshi.adapter(NetworkWishlistItemV2Stock::class.java, emptySet(), "stock")

    /**
     * The values are typed Any, so nested data keeps whatever shape Moshi's general-purpose
     * adapter gives arbitrary JSON.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
        "customData"
    )

    override fun fromJson(reader: JsonReader): NetworkWishlistItemV2Variant {
        reader.beginObject()
        var id: String? = null
        var listingId: String? = null
        var name: String? = null
        var forms: Map<String, NetworkWishlistItemV2Form>? = null
        var images: NetworkWishlistItemV2Images? = null
        var prices: Map<String, NetworkWishlistItemV2Price>? = null
        var stock: NetworkWishlistItemV2Stock? = null
        var customData: Map<String, Any>? = null

        // A field stays null when its key is absent, so a missing key reads the same as an
        // explicit JSON null; if a key appears twice, the later value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                1 -> listingId = idAdapter.fromJson(reader)
                2 -> name = idAdapter.fromJson(reader)
                3 -> forms = formsAdapter.fromJson(reader)
                4 -> images = imagesAdapter.fromJson(reader)
                5 -> prices = pricesAdapter.fromJson(reader)
                6 -> stock = stockAdapter.fromJson(reader)
                7 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkWishlistItemV2Variant(
            id = id,
            listingId = listingId,
            name = name,
            forms = forms,
            images = images,
            prices = prices,
            stock = stock,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkWishlistItemV2Variant?) {
        if (value == null) {
            // A null variant throws instead of writing JSON null; callers that need nullable
            // output must use the adapter's nullSafe() form.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether such a pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("listingId")
        idAdapter.toJson(writer, value.listingId)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("forms")
        formsAdapter.toJson(writer, value.forms)
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.name("prices")
        pricesAdapter.toJson(writer, value.prices)
        writer.name("stock")
        stockAdapter.toJson(writer, value.stock)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * 50 is only the builder's starting capacity; the text names the adapter and its target type
     * for debugging.
     */
    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("NetworkWishlistItemV2Variant")
            append(')')
        }
    }
}
