/*
 * Maps the JSON keys "id" and "value" to the two string properties of NetworkWishlistItemV2Form.
 * fromJson fills them from a name table and skips anything else. toJson writes both keys in that
 * order, and a null form throws instead of being written.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassNaming")
internal class NetworkWishlistItemV2FormJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkWishlistItemV2Form>() {
    private val options: Options = Options.of("id", "value")

    /**
     * A single string adapter decodes and encodes both id and value.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): NetworkWishlistItemV2Form {
        reader.beginObject()
        var id: String? = null
        var value: String? = null
        while (reader.hasNext()) {
            // selectName maps "id" to 0 and "value" to 1. For example, {"value":"a","extra":2}
            // yields id null and value "a", with "extra" skipped.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> value = stringAdapter.fromJson(reader)
                -1 -> {
                    /*
                 * Unknown name, skip it.
                 */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments follow constructor order: id, then value.
        return NetworkWishlistItemV2Form(
            id, value
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkWishlistItemV2Form?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in "
                    + ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String {
        return (
                "GeneratedJsonAdapter(" +
                        "NetworkWishlistItemV2Form" + ')')
    }
}
