/*
 * Reads and writes NetworkCheckout as a JSON object with ten keys, one per field. The constructor
 * gets one adapter per field from Moshi, so nested objects and lists are left to those adapters.
 * fromJson walks the object once, routes each key by its position in options, and builds the data
 * class at the end. toJson writes the fields back in the same fixed order.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkCart
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkCheckoutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkCheckout>() {
    /**
     * The position of each name is the number selectName returns, so cart is 0 and customData is
     * 9. Adding or reordering a key means renumbering the matching branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cart", "contact", "messages",
            "shipping", "billing", "summary", "payment", "slotContent", "enabled", "customData")

    private val cartAdapter: JsonAdapter<NetworkCart?> = moshi.adapter<NetworkCart?>(NetworkCart::class.java,
            emptySet(), "cart")

    private val contactAdapter: JsonAdapter<NetworkContactInformation?> =
            moshi.adapter<NetworkContactInformation?>(NetworkContactInformation::class.java, emptySet(),
            "contact")

    /**
     * Types.newParameterizedType builds List<NetworkCheckoutMessage>, so Moshi returns a list
     * adapter that reads each element as a NetworkCheckoutMessage. A plain List class would lose
     * the element type.
     */
    private val messagesAdapter: JsonAdapter<List<NetworkCheckoutMessage>?> =
            moshi.adapter<List<NetworkCheckoutMessage>?>(Types.newParameterizedType(List::class.java,
            NetworkCheckoutMessage::class.java), emptySet(), "messages")

    private val shippingAdapter: JsonAdapter<NetworkShipping?> = moshi.adapter<NetworkShipping?>(NetworkShipping::class.java,
            emptySet(), "shipping")

    private val billingAdapter: JsonAdapter<NetworkBilling?> = moshi.adapter<NetworkBilling?>(NetworkBilling::class.java,
            emptySet(), "billing")

    private val summaryAdapter: JsonAdapter<NetworkPricingSummary?> =
            moshi.adapter<NetworkPricingSummary?>(NetworkPricingSummary::class.java, emptySet(), "summary")

    private val paymentAdapter: JsonAdapter<NetworkCheckoutPayment?> =
            moshi.adapter<NetworkCheckoutPayment?>(NetworkCheckoutPayment::class.java, emptySet(), "payment")

    private val slotContentAdapter: JsonAdapter<List<NetworkSlotResponse>?> =
            moshi.adapter<List<NetworkSlotResponse>?>(Types.newParameterizedType(List::class.java,
            NetworkSlotResponse::class.java), emptySet(), "slotContent")

    /**
     * javaObjectType asks for the boxed Boolean, so the adapter matches the nullable enabled field
     * rather than a primitive boolean.
     */
    private val enabledAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "enabled")

    /**
     * With Any as the value type, customData holds arbitrary JSON values. Moshi's untyped reading
     * turns numbers into Double, so an integer 3 comes back as 3.0.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any?>?> =
            moshi.adapter<Map<String, Any?>?>(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")

    /**
     * Each field starts null and is set only when its key appears. For example, {"enabled":true}
     * yields enabled = true with every other field null. A key seen twice keeps the last value.
     */
    public override fun fromJson(reader: JsonReader): NetworkCheckout? {
        var cart: NetworkCart? = null
        var contact: NetworkContactInformation? = null
        var messages: List<NetworkCheckoutMessage>? = null
        var shipping: NetworkShipping? = null
        var billing: NetworkBilling? = null
        var summary: NetworkPricingSummary? = null
        var payment: NetworkCheckoutPayment? = null
        var slotContent: List<NetworkSlotResponse>? = null
        var enabled: Boolean? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                0 -> cart = cartAdapter.fromJson(reader)
                1 -> contact = contactAdapter.fromJson(reader)
                2 -> messages = messagesAdapter.fromJson(reader)
                3 -> shipping = shippingAdapter.fromJson(reader)
                4 -> billing = billingAdapter.fromJson(reader)
                5 -> summary = summaryAdapter.fromJson(reader)
                6 -> payment = paymentAdapter.fromJson(reader)
                7 -> slotContent = slotContentAdapter.fromJson(reader)
                8 -> enabled = enabledAdapter.fromJson(reader)
                9 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After skipName consumes the key, skipValue drops its whole value, nested
                    // objects included, so the loop resumes at the next key instead of failing on
                    // an unread value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkCheckout(
            cart = cart,
            contact = contact,
            messages = messages,
            shipping = shipping,
            billing = billing,
            summary = summary,
            payment = payment,
            slotContent = slotContent,
            enabled = enabled,
            customData = customData,
        )
    }

    /**
     * Keys are written in options order, including null fields, and the writer's serializeNulls
     * setting decides whether those nulls are emitted.
     */
    public override fun toJson(writer: JsonWriter, value_: NetworkCheckout?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cart")
        cartAdapter.toJson(writer, value_.cart)
        writer.name("contact")
        contactAdapter.toJson(writer, value_.contact)
        writer.name("messages")
        messagesAdapter.toJson(writer, value_.messages)
        writer.name("shipping")
        shippingAdapter.toJson(writer, value_.shipping)
        writer.name("billing")
        billingAdapter.toJson(writer, value_.billing)
        writer.name("summary")
        summaryAdapter.toJson(writer, value_.summary)
        writer.name("payment")
        paymentAdapter.toJson(writer, value_.payment)
        writer.name("slotContent")
        slotContentAdapter.toJson(writer, value_.slotContent)
        writer.name("enabled")
        enabledAdapter.toJson(writer, value_.enabled)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * The capacity 37 is the label's exact length: 21 characters for GeneratedJsonAdapter(, 15 for
     * NetworkCheckout and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("NetworkCheckout").append(')') }
}
