/*
 * Converts NetworkUpdateCheckoutRequest to and from JSON with Moshi's streaming reader and writer.
 * Each of the five fields has its own delegate adapter, resolved once from the Moshi instance at
 * construction, and both directions pass every field through its matching delegate. Reading
 * matches keys by position in a fixed options table, so the table order and the when branches must
 * stay in step.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class NetworkUpdateCheckoutRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkUpdateCheckoutRequest>() {
    /**
     * Positions 0 to 4 are the selectName results handled in fromJson, so reordering a name means
     * moving its branch too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "contact",
        "shipping",
        "billing",
        "payment",
        "customData"
    )

    private val contactInformationAdapter: JsonAdapter<NetworkContactInformation?> =
        moshi.adapter(
            NetworkContactInformation::class.java,
            emptySet(),
            "contact"
        )

    private val shippingAdapter: JsonAdapter<NetworkShipping?> =
        moshi.adapter(
            NetworkShipping::class.java,
            emptySet(),
            "shipping"
        )

    private val billingAdapter: JsonAdapter<NetworkBilling?> =
        moshi.adapter(
            NetworkBilling::class.java,
            emptySet(),
            "billing"
        )

    private val paymentAdapter: JsonAdapter<NetworkCheckoutPayment?> =
        moshi.adapter(
            NetworkCheckoutPayment::class.java,
            emptySet(),
            "payment"
        )

    /**
     * customData is untyped, so its value decodes into whatever plain maps, lists, strings,
     * numbers or booleans the JSON holds.
     */
    private val customDataAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "customData")

    override fun fromJson(reader: JsonReader): NetworkUpdateCheckoutRequest {
        var contactInformation: NetworkContactInformation? = null
        var shipping: NetworkShipping? = null
        var billing: NetworkBilling? = null
        var payment: NetworkCheckoutPayment? = null
        var customData: Any? = null
        reader.beginObject()
        // Keys absent from the JSON leave their field null; a repeated key is read again and the
        // later value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> contactInformation = contactInformationAdapter.fromJson(reader)
                1 -> shipping = shippingAdapter.fromJson(reader)
                2 -> billing = billingAdapter.fromJson(reader)
                3 -> payment = paymentAdapter.fromJson(reader)
                4 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped name first, then value, which leaves the reader on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkUpdateCheckoutRequest(
            contact = contactInformation,
            shipping = shipping,
            billing = billing,
            payment = payment,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkUpdateCheckoutRequest?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // All five names are written even when a value is null; whether null pairs reach the
        // output depends on the writer's serializeNulls setting.
        writer.name("contact")
        contactInformationAdapter.toJson(writer, value.contact)
        writer.name("shipping")
        shippingAdapter.toJson(writer, value.shipping)
        writer.name("billing")
        billingAdapter.toJson(writer, value.billing)
        writer.name("payment")
        paymentAdapter.toJson(writer, value.payment)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 50 is exactly the result length: 21 for the prefix, 28 for the class name and 1
        // for the closing paren.
        return StringBuilder(50)
            .append("GeneratedJsonAdapter(")
            .append("NetworkUpdateCheckoutRequest")
            .append(')')
            .toString()
    }
}
