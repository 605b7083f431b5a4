/*
 * Reads and writes NetworkNotifyMeRequest as a JSON object through Moshi field adapters created
 * once per instance. fromJson walks the keys via the options table and requires productId and
 * variantId to be present and non-null. email, marketing and customData default to null when they
 * are absent.
 */
package com.obvador.platform.component.product.notifyme.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NetworkNotifyMeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkNotifyMeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "marketing", "productId",
        "variantId", "customData")

    private val emailAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * The boxed Boolean type keeps a missing or null marketing flag as null, where the primitive
     * boolean adapter would reject null.
     */
    private val marketingAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "marketing")

    /**
     * Non-null String adapter shared by productId and variantId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")

    private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
        "customData")

    public override fun fromJson(reader: JsonReader): NetworkNotifyMeRequest {
        var email: String? = null
        var marketing: Boolean? = null
        var productId: String? = null
        var variantId: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = emailAdapter.fromJson(reader)
                1 -> marketing = marketingAdapter.fromJson(reader)
                // An explicit JSON null, as in {"productId": null}, fails here at once, and the
                // error carries the reader's path.
                2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId",
                    reader)
                3 -> variantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variantId", "variantId",
                    reader)
                4 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so an object without variantId fails
        // here with a missing-property error once the whole object has been consumed.
        return NetworkNotifyMeRequest(
            email = email,
            marketing = marketing,
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            variantId = variantId ?: throw Util.missingProperty("variantId", "variantId", reader),
            customData = customData
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NetworkNotifyMeRequest?) {
        // Throws for a null root value; wrap the adapter with nullSafe() when the request itself
        // may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        emailAdapter.toJson(writer, value_.email)
        writer.name("marketing")
        marketingAdapter.toJson(writer, value_.marketing)
        writer.name("productId")
        // Both identifiers reuse the non-null adapter, matching the non-null types in the data
        // class.
        stringAdapter.toJson(writer, value_.productId)
        writer.name("variantId")
        stringAdapter.toJson(writer, value_.variantId)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(NetworkNotifyMeRequest)"
}
