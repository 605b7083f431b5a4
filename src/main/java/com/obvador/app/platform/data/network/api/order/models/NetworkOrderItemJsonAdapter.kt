/*
 * Maps one JSON object to a NetworkOrderItem and back through Moshi, covering fourteen nullable
 * Int, String and Float properties. fromJson reads the object key by key and matches each name
 * against a fixed option list. It stores each value in a local and raises a matching flag, and
 * only after the object is closed does it build the item and copy over the flagged values. toJson
 * writes the same fourteen names in the same order. The three delegate adapters are taken once
 * from the Moshi passed in and are shared by every call.
 */
package com.obvador.app.platform.data.network.api.order.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkOrderItemJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkOrderItem>() {
  /**
   * The capacity of 38 is the label's exact length: 21 characters of prefix, 16 for the type name
   * and one for the closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NetworkOrderItem").append(')')
    }

  /**
   * Each name's position here is the index selectName returns, and fromJson's when branches are
   * keyed by those indices, so "price" at index 6 lands in branch 6; adding, removing or
   * reordering a name means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "productID",
      "colorGroupId", "size", "sku", "eanCode", "price", "vatAmount", "quantity", "note",
      "productTitle", "productSizeID", "externalID", "mpnCode")

  /**
   * One Int? adapter serves id, productID, quantity and productSizeID, just as the String and
   * Float adapters below serve every property of their type.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "colorGroupId")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "price")

  /**
   * A key absent from the input leaves the item's own initial value in place, while a key present
   * with JSON null sets the property to null. With duplicate keys the last value wins, because
   * each branch simply overwrites its local.
   */
  public override fun fromJson(reader: JsonReader): NetworkOrderItem {
    var id: Int? = null
    var productID: Int? = null
    var colorGroupId: String? = null
    var size: String? = null
    var sku: String? = null
    var eanCode: String? = null
    var price: Float? = null
    var vatAmount: Float? = null
    var quantity: Int? = null
    var note: String? = null
    var productTitle: String? = null
    var productSizeID: Int? = null
    var externalID: String? = null
    var mpnCode: String? = null
    // A flag per property records whether its key appeared, because the local alone cannot tell an
    // explicit null from a missing key.
    var idSet: Int = 0
    var productIDSet: Int = 0
    var colorGroupIdSet: Int = 0
    var sizeSet: Int = 0
    var skuSet: Int = 0
    var eanCodeSet: Int = 0
    var priceSet: Int = 0
    var vatAmountSet: Int = 0
    var quantitySet: Int = 0
    var noteSet: Int = 0
    var productTitleSet: Int = 0
    var productSizeIDSet: Int = 0
    var externalIDSet: Int = 0
    var mpnCodeSet: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          id = this.nullableIntAdapter.fromJson(reader)
          idSet = 1
        }
        1 -> {
          productID = this.nullableIntAdapter.fromJson(reader)
          productIDSet = 1
        }
        2 -> {
          colorGroupId = this.nullableStringAdapter.fromJson(reader)
          colorGroupIdSet = 1
        }
        3 -> {
          size = this.nullableStringAdapter.fromJson(reader)
          sizeSet = 1
        }
        4 -> {
          sku = this.nullableStringAdapter.fromJson(reader)
          skuSet = 1
        }
        5 -> {
          eanCode = this.nullableStringAdapter.fromJson(reader)
          eanCodeSet = 1
        }
        6 -> {
          price = this.nullableFloatAdapter.fromJson(reader)
          priceSet = 1
        }
        7 -> {
          vatAmount = this.nullableFloatAdapter.fromJson(reader)
          vatAmountSet = 1
        }
        8 -> {
          quantity = this.nullableIntAdapter.fromJson(reader)
          quantitySet = 1
        }
        9 -> {
          note = this.nullableStringAdapter.fromJson(reader)
          noteSet = 1
        }
        10 -> {
          productTitle = this.nullableStringAdapter.fromJson(reader)
          productTitleSet = 1
        }
        11 -> {
          productSizeID = this.nullableIntAdapter.fromJson(reader)
          productSizeIDSet = 1
        }
        12 -> {
          externalID = this.nullableStringAdapter.fromJson(reader)
          externalIDSet = 1
        }
        13 -> {
          mpnCode = this.nullableStringAdapter.fromJson(reader)
          mpnCodeSet = 1
        }
        -1 -> {
          // Names outside the option list are dropped together with their whole value, whatever
          // its shape, so extra fields in the input do not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The item is only created after endObject, so input that fails to parse throws before any
    // instance exists.
    val result = NetworkOrderItem()
    if (idSet != 0) {
      result.id = id
    }
    if (productIDSet != 0) {
      result.productID = productID
    }
    if (colorGroupIdSet != 0) {
      result.colorGroupId = colorGroupId
    }
    if (sizeSet != 0) {
      result.size = size
    }
    if (skuSet != 0) {
      result.sku = sku
    }
    if (eanCodeSet != 0) {
      result.eanCode = eanCode
    }
    if (priceSet != 0) {
      result.price = price
    }
    if (vatAmountSet != 0) {
      result.vatAmount = vatAmount
    }
    if (quantitySet != 0) {
      result.quantity = quantity
    }
    if (noteSet != 0) {
      result.note = note
    }
    if (productTitleSet != 0) {
      result.productTitle = productTitle
    }
    if (productSizeIDSet != 0) {
      result.productSizeID = productSizeID
    }
    if (externalIDSet != 0) {
      result.externalID = externalID
    }
    if (mpnCodeSet != 0) {
      result.mpnCode = mpnCode
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkOrderItem?) {
    // This adapter cannot write null itself; callers that must emit null wrap it with nullSafe,
    // which handles null before delegating here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, null or not; whether a null becomes a JSON null or its name is
    // left out depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    this.nullableIntAdapter.toJson(writer, value_.id)
    writer.name("productID")
    this.nullableIntAdapter.toJson(writer, value_.productID)
    writer.name("colorGroupId")
    this.nullableStringAdapter.toJson(writer, value_.colorGroupId)
    writer.name("size")
    this.nullableStringAdapter.toJson(writer, value_.size)
    writer.name("sku")
    this.nullableStringAdapter.toJson(writer, value_.sku)
    writer.name("eanCode")
    this.nullableStringAdapter.toJson(writer, value_.eanCode)
    writer.name("price")
    this.nullableFloatAdapter.toJson(writer, value_.price)
    writer.name("vatAmount")
    this.nullableFloatAdapter.toJson(writer, value_.vatAmount)
    writer.name("quantity")
    this.nullableIntAdapter.toJson(writer, value_.quantity)
    writer.name("note")
    this.nullableStringAdapter.toJson(writer, value_.note)
    writer.name("productTitle")
    this.nullableStringAdapter.toJson(writer, value_.productTitle)
    writer.name("productSizeID")
    this.nullableIntAdapter.toJson(writer, value_.productSizeID)
    writer.name("externalID")
    this.nullableStringAdapter.toJson(writer, value_.externalID)
    writer.name("mpnCode")
    this.nullableStringAdapter.toJson(writer, value_.mpnCode)
    writer.endObject()
  }
}
