/*
 * Converts NetworkCheckoutPayment to and from a JSON object with the keys methods and customData.
 * It uses a list adapter for methods and an untyped adapter for customData, both obtained from
 * Moshi at construction.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkCheckoutPaymentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkCheckoutPayment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("methods", "customData")

    /**
     * The parameterized List type keeps the element type, so each array entry is read as a
     * NetworkPaymentMethod by the adapter Moshi supplies for that class.
     */
    private val methodsAdapter: JsonAdapter<List<NetworkPaymentMethod>?> =
            moshi.adapter<List<NetworkPaymentMethod>?>(Types.newParameterizedType(List::class.java,
            NetworkPaymentMethod::class.java), emptySet(), "methods")

    private val customDataAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
            emptySet(), "customData")

    /**
     * An empty object {} yields methods and customData both null, while "methods":[] yields an
     * empty list, so callers can tell an absent list from an empty one.
     */
    public override fun fromJson(reader: JsonReader): NetworkCheckoutPayment? {
        var methods: List<NetworkPaymentMethod>? = null
        var customData: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> methods = methodsAdapter.fromJson(reader)
                1 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkCheckoutPayment(
            methods = methods,
            customData = customData,
        )
    }

    /**
     * A null argument throws rather than writing JSON null. Otherwise both keys are written in
     * options order.
     */
    public override fun toJson(writer: JsonWriter, value_: NetworkCheckoutPayment?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("methods")
        methodsAdapter.toJson(writer, value_.methods)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * The capacity 44 is the label's exact length: 21 for GeneratedJsonAdapter(, 22 for
     * NetworkCheckoutPayment and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("NetworkCheckoutPayment").append(')') }
}
