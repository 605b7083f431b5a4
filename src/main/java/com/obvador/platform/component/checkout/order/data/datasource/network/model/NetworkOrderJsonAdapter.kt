/*
 * Reads and writes a whole NetworkOrder as one JSON object. The nested parts (items, contact,
 * shipping, billing, payment, pricing summary, slot content and custom data) go to adapters
 * obtained from Moshi when this adapter is constructed. Each element of the items array goes
 * through the adapter Moshi returns for NetworkOrderItem. fromJson accepts names in any order,
 * keeps each decoded value in a local and builds the order only after the closing brace. toJson
 * writes all twelve names in the order of options.
 */
package com.obvador.platform.component.checkout.order.data.datasource.network.model

import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkBilling
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkCheckoutPayment
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkContactInformation
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkPricingSummary
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkShipping
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkOrderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkOrder>() {
  /**
   * The index in this list is what selectName returns, and the when in fromJson pairs 0 with id
   * through 11 with customData, so the two must change together. The JSON names here, such as
   * contact, payment and summary, are the constructor's parameter names, not the local variable
   * names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "number", "status", "date",
      "items", "contact", "shipping", "billing", "payment", "summary", "slotContent", "customData")

  /**
   * One string adapter serves id, number, status and date; the id argument only labels errors from
   * this lookup.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  /**
   * List types are built with Types.newParameterizedType because a List class alone carries no
   * element type. Without it, Moshi could not choose the NetworkOrderItem adapter for each
   * element.
   */
  private val itemsAdapter: JsonAdapter<List<NetworkOrderItem>?> =
      moshi.adapter<List<NetworkOrderItem>?>(Types.newParameterizedType(List::class.java,
      NetworkOrderItem::class.java), emptySet(), "items")

  private val contactInformationAdapter: JsonAdapter<NetworkContactInformation?> =
      moshi.adapter<NetworkContactInformation?>(NetworkContactInformation::class.java, emptySet(),
      "contact")

  private val shippingAdapter: JsonAdapter<NetworkShipping?> =
      moshi.adapter<NetworkShipping?>(NetworkShipping::class.java, emptySet(), "shipping")

  private val billingAdapter: JsonAdapter<NetworkBilling?> =
      moshi.adapter<NetworkBilling?>(NetworkBilling::class.java, emptySet(), "billing")

  private val checkoutPaymentAdapter: JsonAdapter<NetworkCheckoutPayment?> =
      moshi.adapter<NetworkCheckoutPayment?>(NetworkCheckoutPayment::class.java, emptySet(),
      "payment")

  private val pricingSummaryAdapter: JsonAdapter<NetworkPricingSummary?> =
      moshi.adapter<NetworkPricingSummary?>(NetworkPricingSummary::class.java, emptySet(),
      "summary")

  private val slotContentAdapter: JsonAdapter<List<NetworkSlotResponse>?> =
      moshi.adapter<List<NetworkSlotResponse>?>(Types.newParameterizedType(List::class.java,
      NetworkSlotResponse::class.java), emptySet(), "slotContent")

  /**
   * An open map: keys are strings, and values keep whatever JSON shape they had, with numbers read
   * as Double.
   */
  private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String,
      Any>?>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "customData")

  /**
   * Throws if the next token is not an object. A failure in any nested adapter propagates out, so
   * no partly filled order is returned.
   */
  override fun fromJson(reader: JsonReader): NetworkOrder {
    var id0: String? = null
    var number0: String? = null
    var status0: String? = null
    var date0: String? = null
    var items0: List<NetworkOrderItem>? = null
    var contactInformation0: NetworkContactInformation? = null
    var shipping0: NetworkShipping? = null
    var billing0: NetworkBilling? = null
    var payment0: NetworkCheckoutPayment? = null
    var pricingSummary0: NetworkPricingSummary? = null
    var slotContent0: List<NetworkSlotResponse>? = null
    var customData0: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id0 = stringAdapter.fromJson(reader)
        1 -> number0 = stringAdapter.fromJson(reader)
        2 -> status0 = stringAdapter.fromJson(reader)
        3 -> date0 = stringAdapter.fromJson(reader)
        4 -> items0 = itemsAdapter.fromJson(reader)
        5 -> contactInformation0 = contactInformationAdapter.fromJson(reader)
        6 -> shipping0 = shippingAdapter.fromJson(reader)
        7 -> billing0 = billingAdapter.fromJson(reader)
        8 -> payment0 = checkoutPaymentAdapter.fromJson(reader)
        9 -> pricingSummary0 = pricingSummaryAdapter.fromJson(reader)
        10 -> slotContent0 = slotContentAdapter.fromJson(reader)
        11 -> customData0 = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown value may be a whole object or array, and skipValue consumes it
          // completely, so extra fields in the response do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkOrder(
      id = id0,
      number = number0,
      status = status0,
      date = date0,
      items = items0,
      contact = contactInformation0,
      shipping = shipping0,
      billing = billing0,
      payment = payment0,
      summary = pricingSummary0,
      slotContent = slotContent0,
      customData = customData0
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkOrder?) {
    if (value == null) {
      // This adapter cannot write a null order; callers with a value that may be null wrap the
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each property is written under its name even when null. Whether a null pair appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("items")
    itemsAdapter.toJson(writer, value.items)
    writer.name("contact")
    contactInformationAdapter.toJson(writer, value.contact)
    writer.name("shipping")
    shippingAdapter.toJson(writer, value.shipping)
    writer.name("billing")
    billingAdapter.toJson(writer, value.billing)
    writer.name("payment")
    checkoutPaymentAdapter.toJson(writer, value.payment)
    writer.name("summary")
    pricingSummaryAdapter.toJson(writer, value.summary)
    writer.name("slotContent")
    slotContentAdapter.toJson(writer, value.slotContent)
    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  /**
   * Presized to 34: 21 for the prefix, 12 for NetworkOrder and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NetworkOrder").append(')') }
}
