/*
 * Reads and writes one variant JSON object field by field, mapping twelve keys onto NetworkVariant
 * through adapters that the Moshi instance supplies at construction. fromJson walks the object
 * once and matches each key against options. It stores each decoded value in a local and builds
 * the variant from those locals after the object closes. toJson writes every key back in the same
 * fixed order. The field adapters are created once and reused across calls, and the three stock
 * keys share one adapter.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkForm
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON adapter for a variant.
 */
class NetworkVariantJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkVariant>() {
  /**
   * Each name's position here is its branch number in fromJson, so "prices" is 6 and "customData"
   * is 11; inserting or reordering a name without renumbering the when branches sends values to
   * the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id", "listingId", "name", "forms", "images", "meta",
    "prices", "stock", "storeStock", "bopisStock",
    "availableShipmentTypes", "customData"
  )

  /**
   * Shared by the id, listingId and name keys.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  @JvmSuppressWildcards
  private val formsAdapter: JsonAdapter<Map<String, NetworkForm>?> = moshi.adapter(
    Types.newParameterizedType(
      Map::class.java,
      String::class.java,
      NetworkForm::class.java
    ),
    emptySet(),
    "forms"
  )

  private val imagesAdapter: JsonAdapter<NetworkImages?> = moshi.adapter(NetworkImages::class.java, emptySet(), "images")
  private val metaAdapter: JsonAdapter<NetworkVariantMeta?> = moshi.adapter(NetworkVariantMeta::class.java, emptySet(), "meta")

  @JvmSuppressWildcards
  private val pricesAdapter: JsonAdapter<Map<String, NetworkPrice>?> = moshi.adapter(
    Types.newParameterizedType(
      Map::class.java,
      String::class.java,
      NetworkPrice::class.java
    ),
    emptySet(),
    "prices"
  )

  private val stockAdapter: JsonAdapter<NetworkStock?> = moshi.adapter(NetworkStock::class.java, emptySet(), "stock")

  private val shipmentTypesAdapter: JsonAdapter<List<String>?> = moshi.adapter(
    Types.newParameterizedType(
      List::class.java,
      String::class.java
    ),
    emptySet(),
    "availableShipmentTypes"
  )

  /**
   * Values decode into plain Kotlin types rather than models; with Moshi's standard handling a
   * JSON number such as 3 comes back as the Double 3.0.
   */
  private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
    Types.newParameterizedType(
      Map::class.java,
      String::class.java,
      Any::class.java
    ),
    emptySet(),
    "customData"
  )

  override fun fromJson(reader: JsonReader): NetworkVariant {
    reader.beginObject()

    var id: String? = null
    var listingId: String? = null
    var name: String? = null
    var forms: Map<String, NetworkForm>? = null
    var images: NetworkImages? = null
    var meta: NetworkVariantMeta? = null
    var price: Map<String, NetworkPrice>? = null
    var stock: NetworkStock? = null
    var storeStock: NetworkStock? = null
    var bopisStock: NetworkStock? = null
    var availableShipmentTypes: List<String>? = null
    var customData: Map<String, Any>? = null

    // A key absent from the JSON leaves its local null, and a repeated key overwrites the earlier
    // value, so {"id":"a","id":"b"} yields id "b".
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName does not consume a name it fails to match, so the name must be skipped
          // before its value; unknown keys are ignored rather than failing the read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader)
        1 -> listingId = stringAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader)
        3 -> forms = formsAdapter.fromJson(reader)
        4 -> images = imagesAdapter.fromJson(reader)
        5 -> meta = metaAdapter.fromJson(reader)
        // The "prices" value lands in the local price and becomes the prices property.
        6 -> price = pricesAdapter.fromJson(reader)
        7 -> stock = stockAdapter.fromJson(reader)
        8 -> storeStock = stockAdapter.fromJson(reader)
        9 -> bopisStock = stockAdapter.fromJson(reader)
        10 -> availableShipmentTypes = shipmentTypesAdapter.fromJson(reader)
        11 -> customData = customDataAdapter.fromJson(reader)
      }
    }
    // endObject must follow the loop so that the reader sits after this object for whatever the
    // caller reads next.
    reader.endObject()

    return NetworkVariant(
      id, listingId, name, forms, images, meta, price, stock, storeStock, bopisStock,
      availableShipmentTypes, customData
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkVariant?) {
    // A null variant is rejected here; callers that may pass null must use this adapter's nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every key is written even when its property is null; whether such a key shows up in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("listingId")
    stringAdapter.toJson(writer, value_.listingId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("forms")
    formsAdapter.toJson(writer, value_.forms)
    writer.name("images")
    imagesAdapter.toJson(writer, value_.images)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.name("prices")
    pricesAdapter.toJson(writer, value_.prices)
    writer.name("stock")
    stockAdapter.toJson(writer, value_.stock)
    writer.name("storeStock")
    stockAdapter.toJson(writer, value_.storeStock)
    writer.name("bopisStock")
    stockAdapter.toJson(writer, value_.bopisStock)
    writer.name("availableShipmentTypes")
    shipmentTypesAdapter.toJson(writer, value_.availableShipmentTypes)
    writer.name("customData")
    customDataAdapter.toJson(writer, value_.customData)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(NetworkVariant)"
  }
}
