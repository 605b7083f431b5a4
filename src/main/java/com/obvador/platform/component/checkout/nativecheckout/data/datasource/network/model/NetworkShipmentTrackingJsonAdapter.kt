/*
 * Reads and writes NetworkShipmentTracking as a JSON object with keys reference, status and
 * customData. The two string fields share one adapter, and customData goes through Moshi's general
 * Any adapter. Unknown keys are skipped, and missing keys leave null fields.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NetworkShipmentTrackingJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkShipmentTracking>() {
  /**
   * Indices 0 to 2 line up with the when branches in fromJson, so reordering these names means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "status",
      "customData")

  /**
   * Used for both reference and status; "reference" is only the label Moshi shows in errors.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "reference")

  private val customDataAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
      emptySet(), "customData")

  /**
   * The capacity of 45 is 21 for "GeneratedJsonAdapter(", 23 for "NetworkShipmentTracking" and 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("NetworkShipmentTracking").append(')') }

  public override fun fromJson(reader: JsonReader): NetworkShipmentTracking {
    var reference: String? = null
    var status: String? = null
    var customData: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name outside the options yields -1, and both its name and its whole value, nested or
      // not, are skipped.
      when (reader.selectName(options)) {
        0 -> reference = stringAdapter.fromJson(reader)
        1 -> status = stringAdapter.fromJson(reader)
        2 -> customData = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkShipmentTracking(
        reference = reference,
        status = status,
        customData = customData
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkShipmentTracking?) {
    // A null tracking throws instead of producing JSON null; wrap the adapter with nullSafe() for
    // nullable output.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("customData")
    customDataAdapter.toJson(writer, value_.customData)
    writer.endObject()
  }
}
