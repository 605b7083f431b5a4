/*
 * Converts JSON objects to and from WebViewOrder, which holds two strings, four numbers and a
 * free-form map. Only three field adapters exist, so each one is shared by every field of its
 * type. fromJson matches keys by index against options and fills local variables that start as
 * null, then builds the order. toJson writes all seven keys in declaration order.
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
class WebViewOrderJsonAdapter(moshi: Moshi) : JsonAdapter<WebViewOrder>() {
    /**
     * Each name's index here is the matching branch number in fromJson, from 0 for orderId through
     * 6 for customData.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("orderId", "total", "subTotal", "delivery", "discount",
            "currency", "customData")
    /**
     * Also used for currency. The "orderId" argument only names the first field that uses this
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "orderId")
    /**
     * javaObjectType gives the boxed Float, which can hold null, rather than the primitive float.
     * This adapter serves total, subTotal, delivery and discount.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "total")
    /**
     * Values of any JSON type land in Any, and Moshi's standard object adapter returns numbers
     * there as Double, not Float.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")
    override fun fromJson(reader: JsonReader): WebViewOrder {
        reader.beginObject()
        var orderId: String? = null
        var total: Float? = null
        var subTotal: Float? = null
        var delivery: Float? = null
        var discount: Float? = null
        var currency: String? = null
        var customData: Map<String, Any>? = null
        // A key absent from the input leaves its field null, and a repeated key keeps the last
        // value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader)
                1 -> total = floatAdapter.fromJson(reader)
                2 -> subTotal = floatAdapter.fromJson(reader)
                3 -> delivery = floatAdapter.fromJson(reader)
                4 -> discount = floatAdapter.fromJson(reader)
                5 -> currency = stringAdapter.fromJson(reader)
                6 -> customData = mapAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebViewOrder(
            orderId = orderId,
            total = total,
            subTotal = subTotal,
            delivery = delivery,
            discount = discount,
            currency = currency,
            customData = customData
        )
    }

    /**
     * A null order throws here, so nullable values must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WebViewOrder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("total")
        floatAdapter.toJson(writer, value_.total)
        writer.name("subTotal")
        floatAdapter.toJson(writer, value_.subTotal)
        writer.name("delivery")
        floatAdapter.toJson(writer, value_.delivery)
        writer.name("discount")
        floatAdapter.toJson(writer, value_.discount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("customData")
        mapAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * A capacity of 34 fits "GeneratedJsonAdapter(WebViewOrder)" exactly.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("WebViewOrder").append(')')
    }
}
