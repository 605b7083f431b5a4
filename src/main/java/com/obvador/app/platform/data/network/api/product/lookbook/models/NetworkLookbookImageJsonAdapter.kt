/*
 * Reads and writes NetworkLookbookImage JSON objects with Moshi. Scalar fields share one String
 * adapter and one Int adapter. Each list field gets its own adapter built from a parameterized
 * List type, so hotspot and product entries are decoded by the adapters Moshi resolves for those
 * element classes. fromJson gathers values and presence flags in locals, then builds the object
 * with its no-argument constructor and assigns only the keys that appeared. toJson writes all
 * seven fields in the options order.
 */
package com.obvador.app.platform.data.network.api.product.lookbook.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkLookbookImageJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkLookbookImage>() {
  /**
   * Indexes 0 to 6 here must match the branches in fromJson one for one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pictureId", "url", "numberOfProducts",
      "hotspots", "productExternalIds", "productIds", "products")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "pictureId")

  /**
   * Uses the boxed Integer type so a JSON null becomes null; a fractional or out-of-range number
   * fails in the reader rather than being truncated.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "numberOfProducts")

  private val nullableListOfNetworkLookbookHotspotAdapter: JsonAdapter<List<NetworkLookbookHotspot>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkLookbookHotspot::class.java), emptySet(),
      "hotspots")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "productExternalIds")

  /**
   * Int::class.javaObjectType makes the element type Integer, which matches the boxed List<Int>
   * the model holds.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "productIds")

  private val nullableListOfNetworkLookbookProductIdsAdapter: JsonAdapter<List<NetworkLookbookProductIds>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkLookbookProductIds::class.java), emptySet(),
      "products")

  /**
   * 42 is 21 for the prefix, plus 20 for NetworkLookbookImage, plus 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NetworkLookbookImage").append(')') }

  public override fun fromJson(reader: JsonReader): NetworkLookbookImage {
    var pictureId: String? = null
    var url: String? = null
    var numberOfProducts: Int? = null
    var hotspots: List<NetworkLookbookHotspot>? = null
    var productExternalIds: List<String>? = null
    var productIds: List<Int>? = null
    var products: List<NetworkLookbookProductIds>? = null
    // Presence flags let an explicit null in the JSON clear a field, while a missing key leaves
    // the property initializer in place.
    var pictureId_set = false
    var url_set = false
    var numberOfProducts_set = false
    var hotspots_set = false
    var productExternalIds_set = false
    var productIds_set = false
    var products_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1, and both their name and value are skipped; repeated keys
      // overwrite, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
            pictureId = nullableStringAdapter.fromJson(reader)
            pictureId_set = true
        }
        1 -> {
            url = nullableStringAdapter.fromJson(reader)
            url_set = true
        }
        2 -> {
            numberOfProducts = nullableIntAdapter.fromJson(reader)
            numberOfProducts_set = true
        }
        3 -> {
            // Each hotspot object is parsed by the adapter Moshi supplies for
            // NetworkLookbookHotspot; an exception from one malformed element propagates and fails
            // the whole image.
            hotspots = nullableListOfNetworkLookbookHotspotAdapter.fromJson(reader)
            hotspots_set = true
        }
        4 -> {
            productExternalIds = nullableListOfStringAdapter.fromJson(reader)
            productExternalIds_set = true
        }
        5 -> {
            productIds = nullableListOfIntAdapter.fromJson(reader)
            productIds_set = true
        }
        6 -> {
            products = nullableListOfNetworkLookbookProductIdsAdapter.fromJson(reader)
            products_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"url":"u","productIds":[1,2]}, only url and productIds are assigned; numberOfProducts
    // is not derived from the list and stays null.
    return NetworkLookbookImage().apply {
      if (pictureId_set) {
        this.pictureId = pictureId
      }
      if (url_set) {
        this.url = url
      }
      if (numberOfProducts_set) {
        this.numberOfProducts = numberOfProducts
      }
      if (hotspots_set) {
        this.hotspots = hotspots
      }
      if (productExternalIds_set) {
        this.productExternalIds = productExternalIds
      }
      if (productIds_set) {
        this.productIds = productIds
      }
      if (products_set) {
        this.products = products
      }
    }
  }

  /**
   * A null value throws, so callers wrap the adapter with nullSafe() to write null. Null fields
   * are still named here, and the writer's serializeNulls setting decides whether they appear.
   */
  public override fun toJson(writer: JsonWriter, value_: NetworkLookbookImage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pictureId")
    nullableStringAdapter.toJson(writer, value_.pictureId)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("numberOfProducts")
    nullableIntAdapter.toJson(writer, value_.numberOfProducts)
    writer.name("hotspots")
    nullableListOfNetworkLookbookHotspotAdapter.toJson(writer, value_.hotspots)
    writer.name("productExternalIds")
    nullableListOfStringAdapter.toJson(writer, value_.productExternalIds)
    writer.name("productIds")
    nullableListOfIntAdapter.toJson(writer, value_.productIds)
    writer.name("products")
    nullableListOfNetworkLookbookProductIdsAdapter.toJson(writer, value_.products)
    writer.endObject()
  }
}
