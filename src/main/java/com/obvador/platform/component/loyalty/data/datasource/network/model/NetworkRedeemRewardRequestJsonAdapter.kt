/*
 * Converts NetworkRedeemRewardRequest to and from a JSON object with the keys voucherCode,
 * rewardId, amount and customData. Every value passes through a field adapter looked up once from
 * Moshi. Writing emits the four keys in a fixed order, while reading accepts them in any order,
 * skips unknown keys and leaves absent ones null.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkRedeemRewardRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkRedeemRewardRequest>() {
  /**
   * Indices 0 to 3 of these names are the branch numbers in fromJson and must stay in step with
   * them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("voucherCode", "rewardId",
      "amount", "customData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "voucherCode")

  /**
   * The boxed Integer type lets amount be null, and a number with a fraction, such as 2.5, is
   * rejected rather than truncated.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "amount")

  /**
   * Values inside customData are read as plain JSON types, so a number such as 5 comes back as the
   * Double 5.0 and not as an Int.
   */
  private val mapAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  override fun toJson(writer: JsonWriter, value: NetworkRedeemRewardRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("voucherCode")
    stringAdapter.toJson(writer, value.voucherCode)
    writer.name("rewardId")
    stringAdapter.toJson(writer, value.rewardId)
    writer.name("amount")
    integerAdapter.toJson(writer, value.amount)
    writer.name("customData")
    mapAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): NetworkRedeemRewardRequest? {
    var voucherCode: String? = null
    var rewardId: String? = null
    var amount: Int? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unmatched names give -1 and are skipped together with their values, so extra server fields
      // do not break parsing.
      when (reader.selectName(options)) {
        0 -> voucherCode = stringAdapter.fromJson(reader)
        1 -> rewardId = stringAdapter.fromJson(reader)
        2 -> amount = integerAdapter.fromJson(reader)
        3 -> customData = mapAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys stay null, so {"amount":3} yields a request whose only non-null property is
    // amount.
    return NetworkRedeemRewardRequest(
        voucherCode = voucherCode,
        rewardId = rewardId,
        amount = amount,
        customData = customData
    )
  }

  /**
   * 48 is the exact text length: 21 characters of prefix, 26 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("NetworkRedeemRewardRequest").append(')')
  }
}
