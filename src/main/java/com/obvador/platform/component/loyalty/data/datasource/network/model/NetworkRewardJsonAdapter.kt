/*
 * Converts NetworkReward, a single reward record, to and from a JSON object with ten keys. The
 * Moshi instance supplies four field adapters, for strings, boxed integers, boxed booleans and the
 * customData map, and each property is routed to one of them. toJson writes the ten keys in
 * declaration order, while fromJson collects values in local variables in whatever order the keys
 * arrive, skips unknown keys and builds the object at the end. Any key that never appears leaves
 * its property null.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkRewardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkReward>() {
  /**
   * The index of each name, from id at 0 to customData at 9, is the number used by the when in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description", "amount", "isExpired", "isApplied", "voucherCode", "expiryDate", "barcodeNumber", "customData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The boxed type keeps amount nullable; a number with a fraction is rejected rather than
   * rounded.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "amount")

  /**
   * Boxed Boolean is used so that isExpired and isApplied can be null, meaning "not sent", as
   * distinct from false.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isExpired")

  /**
   * Numbers inside customData come back as Double because they are read as untyped JSON values.
   */
  private val mapAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.java), emptySet(), "customData")

  override fun toJson(writer: JsonWriter, value: NetworkReward?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The writer needs the keys between beginObject and endObject, and this order is simply the
    // order of the constructor parameters.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("amount")
    integerAdapter.toJson(writer, value.amount)
    writer.name("isExpired")
    booleanAdapter.toJson(writer, value.isExpired)
    writer.name("isApplied")
    booleanAdapter.toJson(writer, value.isApplied)
    writer.name("voucherCode")
    stringAdapter.toJson(writer, value.voucherCode)
    writer.name("expiryDate")
    stringAdapter.toJson(writer, value.expiryDate)
    writer.name("barcodeNumber")
    stringAdapter.toJson(writer, value.barcodeNumber)
    writer.name("customData")
    mapAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): NetworkReward? {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var amount: Int? = null
    var isExpired: Boolean? = null
    var isApplied: Boolean? = null
    var voucherCode: String? = null
    var expiryDate: String? = null
    var barcodeNumber: String? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A -1 result means the name was not consumed, so the -1 branch skips the name and then its
      // value to keep the reader aligned.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> title = stringAdapter.fromJson(reader)
        2 -> description = stringAdapter.fromJson(reader)
        3 -> amount = integerAdapter.fromJson(reader)
        4 -> isExpired = booleanAdapter.fromJson(reader)
        5 -> isApplied = booleanAdapter.fromJson(reader)
        6 -> voucherCode = stringAdapter.fromJson(reader)
        // expiryDate is kept as raw text; no date parsing or validation happens in this adapter.
        7 -> expiryDate = stringAdapter.fromJson(reader)
        8 -> barcodeNumber = stringAdapter.fromJson(reader)
        9 -> customData = mapAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the value read last is the one passed in here.
    return NetworkReward(
        id = id,
        title = title,
        description = description,
        amount = amount,
        isExpired = isExpired,
        isApplied = isApplied,
        voucherCode = voucherCode,
        expiryDate = expiryDate,
        barcodeNumber = barcodeNumber,
        customData = customData
    )
  }

  /**
   * 35 matches the result length exactly: 21 characters of prefix, 13 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("NetworkReward").append(')')
  }
}
