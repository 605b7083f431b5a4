/*
 * Converts NetworkRedeemActivityRequest to and from a JSON object with the keys customerId,
 * activityId, activityName, rewardPoints and customData. Each value is handed to a field adapter
 * taken from the Moshi instance at construction. toJson writes all five keys in that fixed order.
 * fromJson accepts the keys in any order, skips unknown ones and builds the object once the
 * closing brace is read, so any key missing from the input leaves its property null.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkRedeemActivityRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkRedeemActivityRequest>() {
  /**
   * The position of each name in this list is the number matched by the when in fromJson, so
   * reordering the names means renumbering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerId", "activityId",
      "activityName", "rewardPoints", "customData")

  /**
   * One string adapter serves all three string properties; the trailing name only labels lookup
   * failures and does not tie the adapter to customerId.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "customerId")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rewardPoints")

  private val mapAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  override fun toJson(writer: JsonWriter, value: NetworkRedeemActivityRequest?) {
    if (value == null) {
      // A null request is refused here instead of being written as JSON null; a caller that needs
      // null output wraps this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerId")
    stringAdapter.toJson(writer, value.customerId)
    writer.name("activityId")
    stringAdapter.toJson(writer, value.activityId)
    writer.name("activityName")
    stringAdapter.toJson(writer, value.activityName)
    writer.name("rewardPoints")
    integerAdapter.toJson(writer, value.rewardPoints)
    writer.name("customData")
    mapAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): NetworkRedeemActivityRequest? {
    var customerId: String? = null
    var activityId: String? = null
    var activityName: String? = null
    var rewardPoints: Int? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 without consuming an unmatched name, which is why the -1 branch
      // calls both skipName and skipValue to step past the whole pair.
      when (reader.selectName(options)) {
        // A repeated key is read again and overwrites the earlier value, so the last occurrence
        // wins.
        0 -> customerId = stringAdapter.fromJson(reader)
        1 -> activityId = stringAdapter.fromJson(reader)
        2 -> activityName = stringAdapter.fromJson(reader)
        3 -> rewardPoints = integerAdapter.fromJson(reader)
        4 -> customData = mapAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} still produces an instance, with all five properties null.
    return NetworkRedeemActivityRequest(
        customerId = customerId,
        activityId = activityId,
        activityName = activityName,
        rewardPoints = rewardPoints,
        customData = customData
    )
  }

  /**
   * The capacity 50 is the exact length of the text: 21 characters for the prefix, 28 for the type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("NetworkRedeemActivityRequest").append(')')
  }
}
