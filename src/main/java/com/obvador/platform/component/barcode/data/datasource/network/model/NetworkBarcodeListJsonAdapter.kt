/*
 * Converts NetworkBarcodeList to and from a JSON object that has a single key, "listings". The
 * item list is delegated to a list adapter that Moshi builds for NetworkProductDetailIds elements,
 * so each element is handled by that type's own adapter. Any other key is skipped when reading.
 */
package com.obvador.platform.component.barcode.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkBarcodeListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkBarcodeList>() {
    /**
     * Index 0 is the only match, so every other key takes the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("listings")

    /**
     * This parameterized List type lets Moshi give back an adapter that reads each element as
     * NetworkProductDetailIds.
     */
    private val listAdapter: JsonAdapter<List<NetworkProductDetailIds>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkProductDetailIds::class.java), setOf<Annotation>(), "productDetailIdsList")

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NetworkBarcodeList").append(')')
    }

    public override fun fromJson(reader: JsonReader): NetworkBarcodeList {
        var _reader: JsonReader = reader
        var productDetailIdsList: List<NetworkProductDetailIds>? = null
        reader.beginObject() 
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // A repeated "listings" key replaces the earlier list; if the key is missing, the
                // result holds a null list.
                0 -> productDetailIdsList = listAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown keys are skipped, both name and value, without raising an error.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkBarcodeList(
            productDetailIdsList = productDetailIdsList
        )
    }

    /**
     * A null value throws; to write JSON null the caller must wrap this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: NetworkBarcodeList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject() 
        writer.name("listings") 
        listAdapter.toJson(writer, value_.productDetailIdsList) 
        writer.endObject()
    }
}
