/*
 * Reads and writes NetworkWishlistItemV2Detail, whose JSON object holds a single "brand" string.
 * fromJson keeps only that key and skips every other name along with its value. toJson rejects a
 * null detail and writes just the brand.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassNaming")
internal class NetworkWishlistItemV2DetailJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkWishlistItemV2Detail>() {
    private val options: Options = Options.of("brand")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "brand")

    override fun fromJson(reader: JsonReader): NetworkWishlistItemV2Detail {
        reader.beginObject()
        var brand: String? = null
        while (reader.hasNext()) {
            // Index 0 is "brand", and -1 marks any other name. selectName leaves that name unread,
            // which is why skipName is called explicitly before skipValue.
            when (reader.selectName(options)) {
                0 -> brand = stringAdapter.fromJson(reader)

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
        // If there is no brand key, or the object holds only unknown keys such as {"x":1}, the
        // detail is built with brand set to null.
        return NetworkWishlistItemV2Detail(
            brand
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkWishlistItemV2Detail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in "
                    + ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.endObject()
    }

    override fun toString(): String {
        return (
                "GeneratedJsonAdapter(" +
                        "NetworkWishlistItemV2Detail" + ')')
    }
}
