/*
 * Converts JSON objects to and from WebViewData by handing each of the three fields to an adapter
 * that the Moshi instance supplies at construction. fromJson reads the keys in any order, matches
 * each against the options list by index and fills local variables that start as null. It then
 * builds the data class. toJson writes the three keys back in a fixed order. The nested order is
 * handled by whatever adapter Moshi returns for WebViewOrder.
 */
package com.obvador.platform.component.webcheckout.data.datasource.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GENERATED CODE
 */
class WebViewDataJsonAdapter(moshi: Moshi) : JsonAdapter<WebViewData>() {
    /**
     * Each name's position in this list is the index that selectName returns, so the list must
     * stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order", "errorMessage",
            "customData")
    private val orderAdapter: JsonAdapter<WebViewOrder?> = moshi.adapter(WebViewOrder::class.java,
            emptySet(), "order")
    private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")
    /**
     * Types.newParameterizedType builds the generic Map<String, Any> type, which a plain class
     * literal cannot express.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")
    override fun fromJson(reader: JsonReader): WebViewData {
        reader.beginObject()
        var order: WebViewOrder? = null
        var errorMessage: String? = null
        var customData: Map<String, Any>? = null
        // A key missing from the input leaves its variable null. A repeated key overwrites the
        // earlier value, so the last one read wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> order = orderAdapter.fromJson(reader)
                1 -> errorMessage = errorMessageAdapter.fromJson(reader)
                2 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebViewData(
            order = order,
            errorMessage = errorMessage,
            customData = customData
        )
    }

    /**
     * Null input is rejected here, so callers with nullable values must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WebViewData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        orderAdapter.toJson(writer, value_.order)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value_.errorMessage)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * 33 is the exact length of "GeneratedJsonAdapter(WebViewData)": 21 + 11 + 1 characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("WebViewData").append(')')
    }
}
