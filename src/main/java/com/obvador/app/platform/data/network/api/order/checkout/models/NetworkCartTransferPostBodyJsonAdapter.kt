/*
 * Reads and writes NetworkCartTransferPostBody with Moshi through a non-nullable Boolean adapter.
 * Unlike the other checkout adapters, it fails on a JSON null instead of storing it.
 */
package com.obvador.app.platform.data.network.api.order.checkout.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("FunctionName")
internal class NetworkCartTransferPostBodyJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkCartTransferPostBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sendNearestStore")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "sendNearestStore")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkCartTransferPostBody)"

    override fun fromJson(reader: JsonReader): NetworkCartTransferPostBody {
        // Here null means the key has not been seen yet. After the loop, null makes the builder
        // keep the class default of false, so an empty object reads as sendNearestStore = false.
        var sendNearestStore: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for this key throws a JsonDataException that names the
                    // property and the reader path, because a Kotlin Boolean cannot hold null.
                    sendNearestStore = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sendNearestStore",
                            "sendNearestStore", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkCartTransferPostBody().apply {
            this.sendNearestStore = sendNearestStore ?: this.sendNearestStore
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkCartTransferPostBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sendNearestStore")
        // The property can never be null, so the key is always written, as true or false.
        booleanAdapter.toJson(writer, value_.sendNearestStore)
        writer.endObject()
    }
}
