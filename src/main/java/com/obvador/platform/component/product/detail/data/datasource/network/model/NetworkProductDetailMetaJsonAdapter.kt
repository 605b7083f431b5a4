/*
 * Reads and writes the product metadata object through Moshi's streaming API. fromJson maps each
 * known key, by its index in the options list, to a delegate adapter, skips unknown keys and
 * leaves absent fields null. toJson writes all four keys in a fixed order.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkProductDetailMetaJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkProductDetailMeta>() {
  private val options = JsonReader.Options.of("clientId", "defaultVariantId", "links", "webUrl")

  /**
   * One string adapter is shared by clientId, defaultVariantId and webUrl, since all three decode
   * the same way.
   */
  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "clientId")
  private val listOfNetworkLinkAdapter = moshi.adapter<List<NetworkLink>?>(
    Types.newParameterizedType(List::class.java, NetworkLink::class.java),
    emptySet(),
    "links",
  )

  override fun fromJson(reader: JsonReader): NetworkProductDetailMeta {
    var clientId: String? = null
    var defaultVariantId: String? = null
    var links: List<NetworkLink>? = null
    var webUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 to 3 follow the options order, so renaming or reordering a key there must be
      // matched in these branches.
      when (reader.selectName(options)) {
        0 -> {
          clientId = nullableStringAdapter.fromJson(reader)
        }

        1 -> {
          defaultVariantId = nullableStringAdapter.fromJson(reader)
        }

        2 -> {
          links = listOfNetworkLinkAdapter.fromJson(reader)
        }

        3 -> {
          webUrl = nullableStringAdapter.fromJson(reader)
        }

        -1 -> {
          // The unmatched name is still pending, so it is consumed before its value is skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkProductDetailMeta(
      clientId = clientId,
      defaultVariantId = defaultVariantId,
      links = links,
      webUrl = webUrl,
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkProductDetailMeta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientId")
    nullableStringAdapter.toJson(writer, value.clientId)
    writer.name("defaultVariantId")
    nullableStringAdapter.toJson(writer, value.defaultVariantId)
    writer.name("links")
    listOfNetworkLinkAdapter.toJson(writer, value.links)
    writer.name("webUrl")
    nullableStringAdapter.toJson(writer, value.webUrl)
    writer.endObject()
  }

  /**
   * Capacity 46 is 21 for GeneratedJsonAdapter( plus 24 for NetworkProductDetailMeta plus 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NetworkProductDetailMeta").append(')')
    }
}
