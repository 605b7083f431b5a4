/*
 * Converts NetworkProductDetailIds to and from a JSON object with Moshi's streaming API. fromJson
 * matches each key against four known names, keeps the values in locals and builds the object at
 * the end. Unknown keys are skipped. toJson writes the same four keys back in a fixed order,
 * turning listingId into "id" again, so a read followed by a write keeps the JSON key names.
 */
package com.obvador.platform.component.barcode.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkProductDetailIdsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkProductDetailIds>() {
    /**
     * The order here fixes the indexes used in fromJson: 0 is id, 1 productId, 2 name and 3
     * customData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "productId", "name", "customData")

    /**
     * This single String adapter reads and writes listingId, productId and name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf<Annotation>(), "listingId")

    private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), setOf<Annotation>(), "customData")

    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("NetworkProductDetailIds").append(')')
    }

    public override fun fromJson(reader: JsonReader): NetworkProductDetailIds {
        var _reader: JsonReader = reader
        var listingId: String? = null
        var productId: String? = null
        var name: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject() 
        while (_reader.hasNext()) {
            // Key "id" goes to listingId here, and toJson writes it back under "id". A duplicated
            // key keeps its last value.
            when (_reader.selectName(options)) {
                0 -> listingId = stringAdapter.fromJson(_reader)
                1 -> productId = stringAdapter.fromJson(_reader)
                2 -> name = stringAdapter.fromJson(_reader)
                3 -> customData = mapAdapter.fromJson(_reader)
                -1 -> {
                    // An unmatched key returns -1, so its name and whole value are skipped,
                    // including any nested object or array.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkProductDetailIds(
            listingId = listingId,
            productId = productId,
            name = name,
            customData = customData
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NetworkProductDetailIds?) {
        // A null value throws NullPointerException instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject() 
        // The JSON name "id" is written for listingId to match what fromJson expects.
        writer.name("id") 
        stringAdapter.toJson(writer, value_.listingId) 
        writer.name("productId") 
        stringAdapter.toJson(writer, value_.productId) 
        writer.name("name") 
        stringAdapter.toJson(writer, value_.name) 
        writer.name("customData") 
        mapAdapter.toJson(writer, value_.customData) 
        writer.endObject()
    }
}
