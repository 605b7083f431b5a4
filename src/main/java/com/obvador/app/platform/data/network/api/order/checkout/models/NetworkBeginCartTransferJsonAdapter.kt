/*
 * Converts NetworkBeginCartTransfer to and from JSON with Moshi, passing each property to a nested
 * adapter that the constructor obtains once. Reading matches keys against a fixed name table and
 * stores each value with a presence flag. Only after that does it build the object, so a missing
 * key leaves its default untouched. Writing emits the eight keys in a fixed order through the same
 * nested adapters.
 */
package com.obvador.app.platform.data.network.api.order.checkout.models

import com.obvador.app.platform.data.network.api.models.NetworkCookie
import com.obvador.app.platform.data.network.api.order.models.NetworkHeader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("FunctionName")
internal class NetworkBeginCartTransferJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkBeginCartTransfer>() {
    /**
     * The position of each name is the index that selectName returns. The branches in fromJson
     * depend on this order, so reordering or inserting a name means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "body",
            "cookies",
            "headers",
            "httpMethod",
            "order",
            "orderCostTrackingJs",
            "orderNumberTrackingJs",
            "url")

    /**
     * One nullable String adapter serves all five string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "body")

    /**
     * The adapter is built from the parameterized type List<NetworkCookie>, so each element is
     * decoded by whatever adapter Moshi has for NetworkCookie.
     */
    private val nullableListOfNetworkCookieAdapter: JsonAdapter<List<NetworkCookie>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkCookie::class.java),
            emptySet(), "cookies")

    private val nullableListOfNetworkHeaderAdapter: JsonAdapter<List<NetworkHeader>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkHeader::class.java),
            emptySet(), "headers")

    private val nullableNetworkOrderCartTransferAdapter: JsonAdapter<NetworkOrderCartTransfer?> =
            moshi.adapter(NetworkOrderCartTransfer::class.java, emptySet(), "order")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkBeginCartTransfer)"

    /**
     * Returns a new object even for an empty JSON object, and then every property stays null. If
     * the first token is not the start of an object, beginObject throws.
     */
    override fun fromJson(reader: JsonReader): NetworkBeginCartTransfer {
        // Each value has a companion flag because null is a legal JSON value here. The flag
        // separates an explicit null from an absent key.
        var body: String? = null
        var bodySet = false
        var cookies: List<NetworkCookie>? = null
        var cookiesSet = false
        var headers: List<NetworkHeader>? = null
        var headersSet = false
        var httpMethod: String? = null
        var httpMethodSet = false
        var order: NetworkOrderCartTransfer? = null
        var orderSet = false
        var orderCostTrackingJs: String? = null
        var orderCostTrackingJsSet = false
        var orderNumberTrackingJs: String? = null
        var orderNumberTrackingJsSet = false
        var url: String? = null
        var urlSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the table index of a known key, or -1 while leaving an unknown name
            // unread. If a key repeats, the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    val value = nullableStringAdapter.fromJson(reader)
                    body = value
                    bodySet = true
                }
                1 -> {
                    val value = nullableListOfNetworkCookieAdapter.fromJson(reader)
                    cookies = value
                    cookiesSet = true
                }
                2 -> {
                    val value = nullableListOfNetworkHeaderAdapter.fromJson(reader)
                    headers = value
                    headersSet = true
                }
                3 -> {
                    val value = nullableStringAdapter.fromJson(reader)
                    httpMethod = value
                    httpMethodSet = true
                }
                4 -> {
                    val value = nullableNetworkOrderCartTransferAdapter.fromJson(reader)
                    order = value
                    orderSet = true
                }
                5 -> {
                    val value = nullableStringAdapter.fromJson(reader)
                    orderCostTrackingJs = value
                    orderCostTrackingJsSet = true
                }
                6 -> {
                    val value = nullableStringAdapter.fromJson(reader)
                    orderNumberTrackingJs = value
                    orderNumberTrackingJsSet = true
                }
                7 -> {
                    val value = nullableStringAdapter.fromJson(reader)
                    url = value
                    urlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and then skipValue discard the unknown key and its whole value,
                    // including nested objects or arrays, so extra server fields do not fail the
                    // parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only properties present in the JSON override the defaults.
        return NetworkBeginCartTransfer().apply {
            // Every default here is null, so an absent key and an explicit null end up the same.
            // The flags start to matter only if a class default is changed.
            this.body = if (bodySet) body else this.body
            this.cookies = if (cookiesSet) cookies else this.cookies
            this.headers = if (headersSet) headers else this.headers
            this.httpMethod = if (httpMethodSet) httpMethod else this.httpMethod
            this.order = if (orderSet) order else this.order
            this.orderCostTrackingJs = if (orderCostTrackingJsSet) orderCostTrackingJs else this.orderCostTrackingJs
            this.orderNumberTrackingJs = if (orderNumberTrackingJsSet) orderNumberTrackingJs else this.orderNumberTrackingJs
            this.url = if (urlSet) url else this.url
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkBeginCartTransfer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in table order. Under Moshi's default writer settings, a name whose
        // value is null is dropped, so only non-null properties appear in the output.
        writer.beginObject()
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.name("cookies")
        nullableListOfNetworkCookieAdapter.toJson(writer, value_.cookies)
        writer.name("headers")
        nullableListOfNetworkHeaderAdapter.toJson(writer, value_.headers)
        writer.name("httpMethod")
        nullableStringAdapter.toJson(writer, value_.httpMethod)
        writer.name("order")
        // The nested order object is written by the adapter Moshi resolves for
        // NetworkOrderCartTransfer.
        nullableNetworkOrderCartTransferAdapter.toJson(writer, value_.order)
        writer.name("orderCostTrackingJs")
        nullableStringAdapter.toJson(writer, value_.orderCostTrackingJs)
        writer.name("orderNumberTrackingJs")
        nullableStringAdapter.toJson(writer, value_.orderNumberTrackingJs)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
