/*
 * Converts NetworkShipment objects to and from JSON objects with six known keys. Each value is
 * handed to a nested adapter that is taken from the Moshi instance once, at construction. Reading
 * gathers values into locals in whatever key order the input uses, then builds the shipment after
 * the closing brace. Writing emits the same six keys in a fixed order. Address and tracking are
 * delegated whole, so their own adapters decide their shape.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkShipmentJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkShipment>() {
  /**
   * The order here must match the when branches in fromJson: selectName gives 0 for "id", 1 for
   * "address", and so on up to 5 for "customData".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "address", "methodId",
      "itemIds", "tracking", "customData")

  /**
   * Shared by both id and methodId; the "id" argument only labels the field in Moshi's error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  private val addressAdapter: JsonAdapter<NetworkAddress?> = moshi.adapter<NetworkAddress?>(NetworkAddress::class.java,
      emptySet(), "address")

  /**
   * Types.newParameterizedType keeps the String element type, so Moshi returns a List<String>
   * adapter rather than one for a raw list.
   */
  private val itemIdsAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "itemIds")

  private val trackingAdapter: JsonAdapter<NetworkShipmentTracking?> = moshi.adapter<NetworkShipmentTracking?>(NetworkShipmentTracking::class.java,
      emptySet(), "tracking")

  /**
   * Declared as Any, so customData keeps whatever JSON value arrives, read by Moshi's general
   * object adapter into maps, lists, strings, numbers, booleans or null.
   */
  private val customDataAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
      emptySet(), "customData")

  /**
   * The capacity of 37 is the exact length: 21 characters for "GeneratedJsonAdapter(", 15 for
   * "NetworkShipment" and 1 for ')'.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NetworkShipment").append(')') }

  public override fun fromJson(reader: JsonReader): NetworkShipment {
    var id: String? = null
    var address: NetworkAddress? = null
    var methodId: String? = null
    var itemIds: List<String>? = null
    var tracking: NetworkShipmentTracking? = null
    var customData: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one; a key that never
      // appears leaves its field null.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> address = addressAdapter.fromJson(reader)
        2 -> methodId = stringAdapter.fromJson(reader)
        3 -> itemIds = itemIdsAdapter.fromJson(reader)
        4 -> tracking = trackingAdapter.fromJson(reader)
        5 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader sits just past this object.
    reader.endObject()
    return NetworkShipment(
        id = id,
        address = address,
        methodId = methodId,
        itemIds = itemIds,
        tracking = tracking,
        customData = customData
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkShipment?) {
    // A null shipment is rejected rather than written as JSON null; callers that need null output
    // wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six properties are passed to their adapters even when null, and the writer's own null
    // setting decides whether such keys appear.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("address")
    addressAdapter.toJson(writer, value_.address)
    writer.name("methodId")
    stringAdapter.toJson(writer, value_.methodId)
    writer.name("itemIds")
    itemIdsAdapter.toJson(writer, value_.itemIds)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value_.tracking)
    writer.name("customData")
    customDataAdapter.toJson(writer, value_.customData)
    writer.endObject()
  }
}
