/*
 * Converts NetworkWishlistVariant to and from JSON with Moshi's streaming API. The constructor
 * fetches one delegate adapter per distinct value type from the Moshi instance, so nested forms,
 * images, meta, prices and stock objects are handled by whatever adapters that instance has
 * registered. fromJson walks the object's keys, matches each against the options table and stores
 * the delegate's result in a local. The data class is built only after endObject succeeds. toJson
 * mirrors this and writes all twelve keys in table order.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkForm
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkWishlistVariantJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkWishlistVariant>() {
  /**
   * Indices 0 to 11 here must line up with the when branches in fromJson. For example, "stock" is
   * 7 and "bopisStock" is 9, so inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "listingId", "name",
      "forms", "images", "meta", "prices", "stock", "storeStock", "bopisStock",
      "availableShipmentTypes", "customData")

  /**
   * Reused for id, listingId and name; the trailing name argument only labels lookup failures.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val mapOfStringNetworkFormAdapter: JsonAdapter<Map<String, NetworkForm>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      NetworkForm::class.java), emptySet(), "forms")

  private val networkImagesAdapter: JsonAdapter<NetworkImages?> =
      moshi.adapter(NetworkImages::class.java, emptySet(), "images")

  private val networkVariantMetaAdapter: JsonAdapter<NetworkVariantMeta?> =
      moshi.adapter(NetworkVariantMeta::class.java, emptySet(), "meta")

  private val mapOfStringNetworkPriceAdapter: JsonAdapter<Map<String, NetworkPrice>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      NetworkPrice::class.java), emptySet(), "prices")

  /**
   * One instance serves stock, storeStock and bopisStock, since all three share the NetworkStock
   * type.
   */
  private val networkStockAdapter: JsonAdapter<NetworkStock?> =
      moshi.adapter(NetworkStock::class.java, emptySet(), "stock")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "availableShipmentTypes")

  /**
   * With Any as the value type, Moshi yields plain maps, lists, strings, booleans and Double for
   * every number, so a JSON 3 in customData reads back as 3.0.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "customData")

  public override fun fromJson(reader: JsonReader): NetworkWishlistVariant {
    // Each local starts null, so a key missing from the input leaves that property null in the
    // result.
    var id: String? = null
    var listingId: String? = null
    var name: String? = null
    var forms: Map<String, NetworkForm>? = null
    var images: NetworkImages? = null
    var meta: NetworkVariantMeta? = null
    var prices: Map<String, NetworkPrice>? = null
    var stock: NetworkStock? = null
    var storeStock: NetworkStock? = null
    var bopisStock: NetworkStock? = null
    var availableShipmentTypes: List<String>? = null
    var customData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for names not in the table. A
      // repeated key is read again and the last value wins.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> listingId = stringAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader)
        3 -> forms = mapOfStringNetworkFormAdapter.fromJson(reader)
        4 -> images = networkImagesAdapter.fromJson(reader)
        5 -> meta = networkVariantMetaAdapter.fromJson(reader)
        6 -> prices = mapOfStringNetworkPriceAdapter.fromJson(reader)
        7 -> stock = networkStockAdapter.fromJson(reader)
        8 -> storeStock = networkStockAdapter.fromJson(reader)
        9 -> bopisStock = networkStockAdapter.fromJson(reader)
        10 -> availableShipmentTypes = listOfStringAdapter.fromJson(reader)
        11 -> customData = mapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; the object is constructed only after the whole JSON object has
    // been read.
    reader.endObject()
    return NetworkWishlistVariant(
        id = id,
        listingId = listingId,
        name = name,
        forms = forms,
        images = images,
        meta = meta,
        prices = prices,
        stock = stock,
        storeStock = storeStock,
        bopisStock = bopisStock,
        availableShipmentTypes = availableShipmentTypes,
        customData = customData
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkWishlistVariant?) {
    // Rejects a null variant outright rather than writing a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written for every property, null or not; a null reaches the output only if the
    // writer serializes nulls.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("listingId")
    stringAdapter.toJson(writer, value.listingId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("forms")
    mapOfStringNetworkFormAdapter.toJson(writer, value.forms)
    writer.name("images")
    networkImagesAdapter.toJson(writer, value.images)
    writer.name("meta")
    networkVariantMetaAdapter.toJson(writer, value.meta)
    writer.name("prices")
    mapOfStringNetworkPriceAdapter.toJson(writer, value.prices)
    writer.name("stock")
    networkStockAdapter.toJson(writer, value.stock)
    writer.name("storeStock")
    networkStockAdapter.toJson(writer, value.storeStock)
    writer.name("bopisStock")
    networkStockAdapter.toJson(writer, value.bopisStock)
    writer.name("availableShipmentTypes")
    listOfStringAdapter.toJson(writer, value.availableShipmentTypes)
    writer.name("customData")
    mapOfStringAnyAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  /**
   * 44 is the exact length of the label: 21 + 22 + 1 characters.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NetworkWishlistVariant").append(')') }
}
