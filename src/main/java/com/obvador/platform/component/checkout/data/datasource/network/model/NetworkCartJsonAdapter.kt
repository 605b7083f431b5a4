/*
 * Converts between a cart's top-level JSON object and NetworkCart using Moshi's streaming reader
 * and writer. Eight delegate adapters are fetched from Moshi once at construction. Cart items,
 * shared price and promotion types, vouchers, checkout configuration and slot content are each
 * handed to their own delegate. Nested item and config objects are therefore decoded by whatever
 * adapter Moshi supplies for those types. fromJson matches member names by position in the options
 * table and skips unknown members. toJson writes all nine properties in a fixed order.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkCartJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkCart>() {
    override fun toString(): String = "GeneratedJsonAdapter(NetworkCart)"
    /**
     * Each name's position is the branch number in fromJson: "total" at 2 and "discount" at 3 both
     * decode as prices through branches 2 and 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cartId", "cartItems", "total", "discount", "promotions", "vouchers", "expressCheckoutConfig", "slotContent", "customData")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cartId")
    /**
     * Each element of the cartItems array is decoded by the adapter Moshi returns for
     * NetworkCartItem, so item-level rules apply per element.
     */
    private val cartItemsAdapter: JsonAdapter<List<NetworkCartItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkCartItem::class.java), emptySet(), "cartItems")
    /**
     * Used for both total and discount.
     */
    private val priceAdapter: JsonAdapter<NetworkPrice?> = moshi.adapter(NetworkPrice::class.java, emptySet(), "total")
    private val promotionsAdapter: JsonAdapter<List<NetworkPromotion>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkPromotion::class.java), emptySet(), "promotions")
    private val vouchersAdapter: JsonAdapter<List<NetworkVoucher>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkVoucher::class.java), emptySet(), "vouchers")
    private val checkoutConfigAdapter: JsonAdapter<NetworkCheckoutConfig?> = moshi.adapter(NetworkCheckoutConfig::class.java, emptySet(), "expressCheckoutConfig")
    /**
     * Slot content uses a model from another component's package, so changes to
     * NetworkSlotResponse alter this cart's JSON too.
     */
    private val slotContentAdapter: JsonAdapter<List<NetworkSlotResponse>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkSlotResponse::class.java), emptySet(), "slotContent")
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")

    /**
     * Any of the nine members may be missing and then stays null. A repeated member keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): NetworkCart {
        var cartId: String? = null
        var cartItems: List<NetworkCartItem>? = null
        var total: NetworkPrice? = null
        var discount: NetworkPrice? = null
        var promotions: List<NetworkPromotion>? = null
        var vouchers: List<NetworkVoucher>? = null
        var expressCheckoutConfig: NetworkCheckoutConfig? = null
        var slotContent: List<NetworkSlotResponse>? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name matched none of the options.
            when (reader.selectName(options)) {
                0 -> cartId = stringAdapter.fromJson(reader)
                1 -> cartItems = cartItemsAdapter.fromJson(reader)
                2 -> total = priceAdapter.fromJson(reader)
                3 -> discount = priceAdapter.fromJson(reader)
                4 -> promotions = promotionsAdapter.fromJson(reader)
                5 -> vouchers = vouchersAdapter.fromJson(reader)
                6 -> expressCheckoutConfig = checkoutConfigAdapter.fromJson(reader)
                7 -> slotContent = slotContentAdapter.fromJson(reader)
                8 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Name and value are skipped together, so extra server fields, nested ones
                    // included, are ignored without breaking the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Positional arguments must keep the constructor's parameter order.
        return NetworkCart(cartId, cartItems, total, discount, promotions, vouchers, expressCheckoutConfig, slotContent, customData)
    }

    override fun toJson(writer: JsonWriter, value: NetworkCart?) {
        // Null carts are refused; nullable use needs nullSafe.
        if (value == null) throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Writes cartId, cartItems, total, discount, promotions, vouchers, expressCheckoutConfig,
        // slotContent and customData in that order.
        writer.beginObject()
        writer.name("cartId")
        stringAdapter.toJson(writer, value.cartId)
        writer.name("cartItems")
        cartItemsAdapter.toJson(writer, value.cartItems)
        writer.name("total")
        priceAdapter.toJson(writer, value.total)
        writer.name("discount")
        priceAdapter.toJson(writer, value.discount)
        writer.name("promotions")
        promotionsAdapter.toJson(writer, value.promotions)
        writer.name("vouchers")
        vouchersAdapter.toJson(writer, value.vouchers)
        writer.name("expressCheckoutConfig")
        checkoutConfigAdapter.toJson(writer, value.expressCheckoutConfig)
        writer.name("slotContent")
        slotContentAdapter.toJson(writer, value.slotContent)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
