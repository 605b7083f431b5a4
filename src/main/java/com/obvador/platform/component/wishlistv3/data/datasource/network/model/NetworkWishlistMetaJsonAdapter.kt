/*
 * Reads and writes the NetworkWishlistMeta JSON object by hand with Moshi's streaming reader and
 * writer. Key names are matched through a prebuilt options table, and values go to adapters
 * fetched from the Moshi instance at construction. The collected values build the data class once
 * the object ends.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkWishlistMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkWishlistMeta>() {
  /**
   * Index order here is the contract for the when branches in fromJson: clientId is 0, links is 2
   * and webUrl is 3. Reordering one without the other puts values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clientId", "defaultVariantId",
      "links", "webUrl")

  /**
   * Shared by all three string fields; the name argument only labels lookup failures.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "clientId")

  private val listOfNetworkLinkAdapter: JsonAdapter<List<NetworkLink>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkLink::class.java),
      emptySet(), "links")

  public override fun fromJson(reader: JsonReader): NetworkWishlistMeta {
    var clientId: String? = null
    var defaultVariantId: String? = null
    var links: List<NetworkLink>? = null
    var webUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> clientId = stringAdapter.fromJson(reader)
        1 -> defaultVariantId = stringAdapter.fromJson(reader)
        2 -> links = listOfNetworkLinkAdapter.fromJson(reader)
        3 -> webUrl = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkWishlistMeta(
        clientId = clientId,
        defaultVariantId = defaultVariantId,
        links = links,
        webUrl = webUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkWishlistMeta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in this fixed order, even for null properties; whether a null value
    // actually appears depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("clientId")
    stringAdapter.toJson(writer, value.clientId)
    writer.name("defaultVariantId")
    stringAdapter.toJson(writer, value.defaultVariantId)
    writer.name("links")
    listOfNetworkLinkAdapter.toJson(writer, value.links)
    writer.name("webUrl")
    stringAdapter.toJson(writer, value.webUrl)
    writer.endObject()
  }

  /**
   * 41 is the exact length of the label: 21 + 19 + 1 characters.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NetworkWishlistMeta").append(')') }
}
