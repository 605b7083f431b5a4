/*
 * Maps NetworkWishlistItemV2Meta to and from a JSON object with the keys clientId and
 * defaultVariantId, both read and written as strings. fromJson leaves a field null when its key is
 * absent and drops unknown keys. toJson writes both keys in that order.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [NetworkWishlistItemV2Meta].
 */
public class NetworkWishlistItemV2MetaJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkWishlistItemV2Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clientId", "defaultVariantId")

  /**
   * One String adapter serves both fields. The name passed last only labels errors raised while
   * Moshi looks the adapter up.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "clientId")

  public override fun fromJson(reader: JsonReader): NetworkWishlistItemV2Meta? {
    var clientId: String? = null
    var defaultVariantId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clientId = stringAdapter.fromJson(reader)
        1 -> defaultVariantId = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkWishlistItemV2Meta(
        clientId = clientId,
        defaultVariantId = defaultVariantId
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkWishlistItemV2Meta?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientId")
    stringAdapter.toJson(writer, value.clientId)
    writer.name("defaultVariantId")
    stringAdapter.toJson(writer, value.defaultVariantId)
    writer.endObject()
  }

  /**
   * The capacity of 47 is the exact length of the result: 21 characters for the prefix, 25 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("NetworkWishlistItemV2Meta").append(')')
    }
}
