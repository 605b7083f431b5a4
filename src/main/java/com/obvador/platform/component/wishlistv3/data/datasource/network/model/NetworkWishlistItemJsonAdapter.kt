/*
 * Converts NetworkWishlistItem to and from JSON by handing each of its eight members to the Moshi
 * adapter for that member's type. Nested objects such as meta, details, review and promotion, and
 * the forms list, are parsed by those delegate adapters, so their rules are not kept here; this
 * class only routes names to them. The delegates are looked up once, when the adapter is built,
 * and reused on every call. Members missing from the input stay null, and the output always lists
 * the eight names in a fixed order.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkFormList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkWishlistItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkWishlistItem>() {
  /**
   * Each name's index is what selectName returns, so positions 0 through 7 here must line up with
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "meta",
      "details",
      "review",
      "promotion",
      "forms",
      "variants",
      "customData")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableNetworkWishlistMetaAdapter:
      JsonAdapter<NetworkWishlistMeta?> =
      moshi.adapter(NetworkWishlistMeta::class.java, emptySet(), "meta")

  private val nullableNetworkDetailAdapter: JsonAdapter<NetworkDetail?> =
      moshi.adapter(NetworkDetail::class.java, emptySet(), "details")

  private val nullableNetworkReviewAdapter: JsonAdapter<NetworkReview?> =
      moshi.adapter(NetworkReview::class.java, emptySet(), "review")

  private val nullableNetworkPromotionAdapter:
      JsonAdapter<NetworkPromotion?> =
      moshi.adapter(NetworkPromotion::class.java, emptySet(), "promotion")

  /**
   * A parameterized List type makes Moshi pick its collection adapter, which then reads each
   * element with the NetworkFormList adapter.
   */
  private val nullableListOfNetworkFormListAdapter:
      JsonAdapter<List<NetworkFormList>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkFormList::class.java),
          emptySet(), "forms")

  /**
   * Keys come from the JSON object's member names. Moshi's map adapter throws a JsonDataException
   * for an object that repeats a key, rather than keeping one of the values.
   */
  private val nullableMapOfStringNullableNetworkWishlistVariantAdapter:
      JsonAdapter<Map<String, NetworkWishlistVariant>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, NetworkWishlistVariant::class.java), emptySet(), "variants")

  private val nullableMapOfStringNullableAnyAdapter:
      JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
          emptySet(), "customData")

  override fun fromJson(reader: JsonReader): NetworkWishlistItem {
    var id: String? = null
    var meta: NetworkWishlistMeta? = null
    var details: NetworkDetail? = null
    var review: NetworkReview? = null
    var promotion: NetworkPromotion? = null
    var forms: List<NetworkFormList>? = null
    var variants: Map<String, NetworkWishlistVariant>? = null
    var customData: Map<String, Any?>? = null

    // beginObject fails when the next value is not a JSON object, so a top-level array or string
    // is rejected before any member is read.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> meta = nullableNetworkWishlistMetaAdapter.fromJson(reader)
        2 -> details = nullableNetworkDetailAdapter.fromJson(reader)
        3 -> review = nullableNetworkReviewAdapter.fromJson(reader)
        4 -> promotion = nullableNetworkPromotionAdapter.fromJson(reader)
        5 -> forms = nullableListOfNetworkFormListAdapter.fromJson(reader)
        6 -> variants = nullableMapOfStringNullableNetworkWishlistVariantAdapter.fromJson(reader)
        7 -> customData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkWishlistItem(
        id = id,
        meta = meta,
        details = details,
        review = review,
        promotion = promotion,
        forms = forms,
        variants = variants,
        customData = customData
    )
  }

  /**
   * A null property is written as null only when the writer serializes nulls; otherwise Moshi
   * drops both the name and the value.
   */
  override fun toJson(writer: JsonWriter, value: NetworkWishlistItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("meta")
    nullableNetworkWishlistMetaAdapter.toJson(writer, value.meta)
    writer.name("details")
    nullableNetworkDetailAdapter.toJson(writer, value.details)
    writer.name("review")
    nullableNetworkReviewAdapter.toJson(writer, value.review)
    writer.name("promotion")
    nullableNetworkPromotionAdapter.toJson(writer, value.promotion)
    writer.name("forms")
    nullableListOfNetworkFormListAdapter.toJson(writer, value.forms)
    writer.name("variants")
    nullableMapOfStringNullableNetworkWishlistVariantAdapter.toJson(writer, value.variants)
    writer.name("customData")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NetworkWishlistItem").append(')') }
}
