/*
 * Converts a JSON object to a NetworkOrderItem and back, one field at a time. fromJson reads the
 * object's names once and matches each against options. It hands each value to the adapter for
 * that field's type and keeps the result in a local until the object ends, then builds the item.
 * toJson writes the same ten names in a fixed order. Each nested adapter is taken from the Moshi
 * instance once, in the constructor, and reused on every call.
 */
package com.obvador.platform.component.checkout.order.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkFormList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkOrderItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkOrderItem>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order. Inserting a name shifts every index after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "id", "brand", "title",
      "image", "price", "totalPrice", "quantity", "forms", "customData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "productId")

  private val networkPriceAdapter: JsonAdapter<NetworkPrice?> =
      moshi.adapter<NetworkPrice?>(NetworkPrice::class.java, emptySet(), "price")

  /**
   * The boxed Integer type is requested to match the nullable Int? quantity.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "quantity")

  private val formsAdapter: JsonAdapter<List<NetworkFormList>?> =
      moshi.adapter<List<NetworkFormList>?>(Types.newParameterizedType(List::class.java,
      NetworkFormList::class.java), emptySet(), "forms")

  /**
   * Values typed Any come back as plain objects: nested maps, lists, strings, booleans, and
   * numbers as Double, so a JSON 3 is read as 3.0.
   */
  private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String,
      Any>?>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "customData")

  override fun fromJson(reader: JsonReader): NetworkOrderItem {
    // Every field starts null, so a name absent from the JSON leaves that property null in the
    // result. If a name appears twice, the later value overwrites the earlier one.
    var productId0: String? = null
    var id0: String? = null
    var brand0: String? = null
    var title0: String? = null
    var image0: String? = null
    var price0: NetworkPrice? = null
    var totalPrice0: NetworkPrice? = null
    var quantity0: Int? = null
    var forms0: List<NetworkFormList>? = null
    var customData0: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productId0 = stringAdapter.fromJson(reader)
        1 -> id0 = stringAdapter.fromJson(reader)
        2 -> brand0 = stringAdapter.fromJson(reader)
        3 -> title0 = stringAdapter.fromJson(reader)
        4 -> image0 = stringAdapter.fromJson(reader)
        5 -> price0 = networkPriceAdapter.fromJson(reader)
        6 -> totalPrice0 = networkPriceAdapter.fromJson(reader)
        7 -> quantity0 = intAdapter.fromJson(reader)
        8 -> forms0 = formsAdapter.fromJson(reader)
        9 -> customData0 = customDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader at the next name, and the unknown content
          // is discarded.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so an enclosing list adapter can move on to the next element.
    reader.endObject()
    return NetworkOrderItem(
      productId = productId0,
      id = id0,
      brand = brand0,
      title = title0,
      image = image0,
      price = price0,
      totalPrice = totalPrice0,
      quantity = quantity0,
      forms = forms0,
      customData = customData0
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkOrderItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("brand")
    stringAdapter.toJson(writer, value.brand)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("price")
    networkPriceAdapter.toJson(writer, value.price)
    writer.name("totalPrice")
    networkPriceAdapter.toJson(writer, value.totalPrice)
    writer.name("quantity")
    intAdapter.toJson(writer, value.quantity)
    writer.name("forms")
    formsAdapter.toJson(writer, value.forms)
    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact length: 21 characters for the prefix, 16 for the class name and 1 for
   * the bracket.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NetworkOrderItem").append(')') }
}
