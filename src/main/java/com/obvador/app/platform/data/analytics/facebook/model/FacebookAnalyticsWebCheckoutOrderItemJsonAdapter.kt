/*
 * Reads and writes FacebookAnalyticsWebCheckoutOrderItem as a JSON object with the keys id,
 * quantity, description and price. fromJson collects each known key into a local variable and
 * skips unknown keys, then builds the item; it throws if any key is null or absent. toJson writes
 * all four keys in a fixed order. The field adapters are taken once from the given Moshi instance,
 * when the adapter is constructed.
 */
package com.obvador.app.platform.data.analytics.facebook.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FacebookAnalyticsWebCheckoutOrderItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FacebookAnalyticsWebCheckoutOrderItem>() {
    /**
     * A key's position in this list is the index selectName returns (0 id, 1 quantity, 2
     * description, 3 price), and the when branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "quantity", "description",
            "price")

    /**
     * This one String adapter is reused for description as well.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "quantity")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet(), "price")

    override fun fromJson(reader: JsonReader): FacebookAnalyticsWebCheckoutOrderItem {
        var id: String? = null
        var quantity: Int? = null
        var description: String? = null
        var price: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key (-1), both its name and its value are skipped so the
                    // reader stays aligned; for example, {"sku":"x","id":"a"} ignores sku.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any field throws unexpectedNull immediately, rather
                // than being stored.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
                        "quantity", reader)
                2 -> description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> price = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                        "price", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so missingProperty throws here; if a
        // key is repeated, its last value wins.
        return FacebookAnalyticsWebCheckoutOrderItem(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                description = description ?: throw Util.missingProperty("description", "description",
                        reader),
                price = price ?: throw Util.missingProperty("price", "price", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FacebookAnalyticsWebCheckoutOrderItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("price")
        floatAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    /**
     * The capacity 59 equals the length of the result: 21 for "GeneratedJsonAdapter(", 37 for the
     * class name and 1 for ")".
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("FacebookAnalyticsWebCheckoutOrderItem").append(')')
    }
}
