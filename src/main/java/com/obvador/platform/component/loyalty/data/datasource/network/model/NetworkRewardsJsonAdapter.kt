/*
 * Converts NetworkRewards, a list of rewards plus customData, to and from a JSON object. The list
 * itself is handled by a collection adapter that uses, for each element, whatever adapter the
 * Moshi instance supplies for NetworkReward. Unknown keys are skipped and absent keys leave their
 * property null.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkRewardsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkRewards>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rewards", "customData")

  /**
   * The element type given here decides which adapter reads each array entry, so every item in
   * rewards becomes a NetworkReward.
   */
  private val rewardListAdapter: JsonAdapter<List<NetworkReward>?> = moshi.adapter(
      Types.newParameterizedType(MutableList::class.java, NetworkReward::class.java), emptySet(),
      "rewards")

  private val mapAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  override fun toJson(writer: JsonWriter, value: NetworkRewards?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rewards")
    rewardListAdapter.toJson(writer, value.rewards)
    writer.name("customData")
    mapAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  /**
   * An empty rewards array yields an empty list, whereas a missing rewards key leaves rewards
   * null, so callers can tell the two apart.
   */
  override fun fromJson(reader: JsonReader): NetworkRewards? {
    var rewards: List<NetworkReward>? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is rewards and index 1 is customData, matching the order of the names in options.
      when (reader.selectName(options)) {
        0 -> rewards = rewardListAdapter.fromJson(reader)
        1 -> customData = mapAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Duplicate keys leave only the last value read, since each branch assigns over the earlier
    // one.
    return NetworkRewards(
        rewards = rewards,
        customData = customData
    )
  }

  /**
   * 36 is the exact length: 21 characters of prefix, 14 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("NetworkRewards").append(')')
  }
}
