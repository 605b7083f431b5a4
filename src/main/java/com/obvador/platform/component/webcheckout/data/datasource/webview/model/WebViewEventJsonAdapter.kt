/*
 * Converts JSON objects to and from WebViewEvent. fromJson reads the name string and the nested
 * data object, passing the data object to the adapter Moshi supplies for WebViewData. toJson
 * writes both keys back, name first. Unknown keys are dropped on reading, and a key that is absent
 * leaves its field null.
 */
package com.obvador.platform.component.webcheckout.data.datasource.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE
 */
class WebViewEventJsonAdapter(moshi: Moshi) : JsonAdapter<WebViewEvent>() {
    /**
     * Index 0 maps to name and index 1 to data in the when branches below, so reordering this list
     * requires reordering them too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "data")
    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")
    private val dataAdapter: JsonAdapter<WebViewData?> = moshi.adapter(WebViewData::class.java,
            emptySet(), "data")
    override fun fromJson(reader: JsonReader): WebViewEvent {
        reader.beginObject()
        var name: String? = null
        var data: WebViewData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nameAdapter.fromJson(reader)
                1 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebViewEvent(
            name = name,
            data = data
        )
    }

    /**
     * Throws on a null event instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: WebViewEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * 34 is 21 characters for "GeneratedJsonAdapter(" plus 12 for "WebViewEvent" plus 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("WebViewEvent").append(')')
    }
}
