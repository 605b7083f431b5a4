/*
 * Converts NetworkDynamicActionUpdateCart to and from a JSON object with the keys request,
 * analytics and customData. Each key is handled by a Moshi adapter that is looked up once, when
 * this adapter is constructed. fromJson reads the object key by key and matches each name against
 * a fixed options table. toJson writes all three keys in that same order. No key is required, and
 * a missing key leaves its constructor argument null.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkUpdateCartItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkDynamicActionUpdateCartJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkDynamicActionUpdateCart>() {
    /**
     * The position of each name is the index that selectName returns, so the branches in fromJson
     * depend on this order; a key that is added or moved must be changed in both places.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("request", "analytics", "customData")

    private val requestAdapter: JsonAdapter<NetworkUpdateCartItem?> =
        moshi.adapter(
            NetworkUpdateCartItem::class.java,
            emptySet(),
            "request",
        )

    private val analyticsAdapter: JsonAdapter<NetworkDynamicActionUpdateCartAnalytics?> =
        moshi.adapter(
            NetworkDynamicActionUpdateCartAnalytics::class.java,
            emptySet(),
            "analytics",
        )

    /**
     * MutableMap::class.java resolves to java.util.Map, so values come back as Moshi's plain
     * types; {"qty": 2} gives the Double 2.0, not an Int.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter<Map<String, Any>?>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "customData",
        )

    override fun fromJson(reader: JsonReader): NetworkDynamicActionUpdateCart {
        var request: NetworkUpdateCartItem? = null
        var analytics: NetworkDynamicActionUpdateCartAnalytics? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> request = this.requestAdapter.fromJson(reader)
                1 -> analytics = this.analyticsAdapter.fromJson(reader)
                2 -> customData = this.customDataAdapter.fromJson(reader)
                -1 -> {
                    // A key not in the table is dropped, name first and then its whole value, so
                    // extra server fields never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key overwrites the earlier value, so {"request": a, "request": b} ends with
        // b.
        return NetworkDynamicActionUpdateCart(request, analytics, customData)
    }

    override fun toJson(writer: JsonWriter, value_: NetworkDynamicActionUpdateCart?) {
        // Null is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("request")
        this.requestAdapter.toJson(writer, value_.request)
        writer.name("analytics")
        this.analyticsAdapter.toJson(writer, value_.analytics)
        writer.name("customData")
        this.customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 52 is the exact result length: 21 characters for the prefix, 30 for the
        // class name and 1 for the closing parenthesis.
        val sb = StringBuilder(52)
        sb.append("GeneratedJsonAdapter(")
        sb.append("NetworkDynamicActionUpdateCart")
        sb.append(')')
        return sb.toString()
    }
}
