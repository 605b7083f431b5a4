/*
 * Reads and writes the product detail JSON object with Moshi's streaming API. Each field gets its
 * own delegate adapter, which is resolved once from the supplied Moshi when this adapter is built
 * and is shared by fromJson and toJson. fromJson matches each key against the options list by
 * position and hands the value to that field's adapter. It skips unknown keys and leaves absent
 * fields null. toJson writes all nine keys in the same fixed order, so a field's key is written
 * even when its value is null.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkFormList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkProductDetailJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkProductDetail>() {
  /**
   * selectName returns the index of the matched name in this list, and the when branches 0 to 8 in
   * fromJson rely on this order, so adding or moving a name shifts every later index.
   */
  private val options = JsonReader.Options.of(
    "id",
    "meta",
    "details",
    "review",
    "promotion",
    "forms",
    "variants",
    "slotContent",
    "customData",
  )

  private val idAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")
  private val metaAdapter = moshi.adapter<NetworkProductDetailMeta?>(NetworkProductDetailMeta::class.java, emptySet(), "meta")
  private val detailsAdapter = moshi.adapter<NetworkDetail?>(NetworkDetail::class.java, emptySet(), "details")
  private val reviewAdapter = moshi.adapter<NetworkReview?>(NetworkReview::class.java, emptySet(), "review")
  private val promotionAdapter = moshi.adapter<NetworkPromotion?>(NetworkPromotion::class.java, emptySet(), "promotion")
  /**
   * Generic list and map types are built with Types.newParameterizedType so that Moshi keeps the
   * element types; a plain List class alone would not tell it to decode NetworkFormList items.
   */
  private val listOfNetworkFormListAdapter = moshi.adapter<List<NetworkFormList>>(
    Types.newParameterizedType(List::class.java, NetworkFormList::class.java),
    emptySet(),
    "forms",
  )
  private val variantsAdapter = moshi.adapter<Map<String, NetworkVariant>>(
    Types.newParameterizedType(Map::class.java, String::class.java, NetworkVariant::class.java),
    emptySet(),
    "variants",
  )
  private val listOfNetworkSlotResponseAdapter = moshi.adapter<List<NetworkSlotResponse>>(
    Types.newParameterizedType(List::class.java, NetworkSlotResponse::class.java),
    emptySet(),
    "slotContent",
  )
  /**
   * Values are typed Any, so each one decodes into Moshi's general shapes, such as maps, lists,
   * strings, doubles or booleans, rather than into a model class.
   */
  private val customDataAdapter = moshi.adapter<Map<String, Any>>(
    Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
    emptySet(),
    "customData",
  )

  @Suppress("DuplicatedCode")
  override fun fromJson(reader: JsonReader): NetworkProductDetail {
    // A key missing from the JSON leaves its local null, and a key seen twice keeps its last
    // value.
    var id: String? = null
    var meta: NetworkProductDetailMeta? = null
    var details: NetworkDetail? = null
    var review: NetworkReview? = null
    var promotion: NetworkPromotion? = null
    var forms: List<NetworkFormList>? = null
    var variants: Map<String, NetworkVariant>? = null
    var slotContent: List<NetworkSlotResponse>? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader)
        }

        1 -> {
          meta = metaAdapter.fromJson(reader)
        }

        2 -> {
          details = detailsAdapter.fromJson(reader)
        }

        3 -> {
          review = reviewAdapter.fromJson(reader)
        }

        4 -> {
          promotion = promotionAdapter.fromJson(reader)
        }

        5 -> {
          forms = listOfNetworkFormListAdapter.fromJson(reader)
        }

        6 -> {
          variants = variantsAdapter.fromJson(reader)
        }

        7 -> {
          slotContent = listOfNetworkSlotResponseAdapter.fromJson(reader)
        }

        8 -> {
          customData = customDataAdapter.fromJson(reader)
        }

        -1 -> {
          // For an unknown key, selectName leaves the name unread, so skipName consumes it and
          // skipValue drops the whole value, nested objects included, which keeps the reader in
          // step.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkProductDetail(
      id = id,
      meta = meta,
      details = details,
      review = review,
      promotion = promotion,
      forms = forms,
      variants = variants,
      slotContent = slotContent,
      customData = customData,
    )
  }

  @Suppress("DuplicatedCode")
  override fun toJson(writer: JsonWriter, value: NetworkProductDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("meta")
    metaAdapter.toJson(writer, value.meta)
    writer.name("details")
    detailsAdapter.toJson(writer, value.details)
    writer.name("review")
    reviewAdapter.toJson(writer, value.review)
    writer.name("promotion")
    promotionAdapter.toJson(writer, value.promotion)
    writer.name("forms")
    listOfNetworkFormListAdapter.toJson(writer, value.forms)
    writer.name("variants")
    variantsAdapter.toJson(writer, value.variants)
    writer.name("slotContent")
    listOfNetworkSlotResponseAdapter.toJson(writer, value.slotContent)
    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  /**
   * Capacity 42 is the exact length: 21 for GeneratedJsonAdapter( plus 20 for NetworkProductDetail
   * plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NetworkProductDetail").append(')')
    }
}
