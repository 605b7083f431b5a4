/*
 * Converts NetworkInStoreActionItem to and from a JSON object with Moshi's streaming reader and
 * writer. fromJson reads the object's keys in a single pass, keeps each value in a local variable,
 * and builds the item once the object ends. toJson writes all five keys in a fixed order. Both
 * directions share one String adapter for the four text fields and one map adapter for customData,
 * and both adapters come from the Moshi instance at construction.
 */
package com.obvador.platform.component.banner.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkInStoreActionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkInStoreActionItem>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "iconUrl", "link", "customData")

    /**
     * One String adapter serves id, title, iconUrl and link; the "id" argument only labels the
     * property it was looked up for.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf<Annotation>(), "id")

    /**
     * customData is read as an untyped map, so its values come out as whatever Moshi's default
     * types are for the JSON found there.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), setOf<Annotation>(), "customData")

    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("NetworkInStoreActionItem").append(')')
    }

    public override fun fromJson(reader: JsonReader): NetworkInStoreActionItem {
        var _reader: JsonReader = reader
        var id: String? = null
        var title: String? = null
        var iconUrl: String? = null
        var link: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject() 
        while (_reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one; a key that never
            // appears leaves its field null.
            when (_reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(_reader)
                1 -> title = stringAdapter.fromJson(_reader)
                2 -> iconUrl = stringAdapter.fromJson(_reader)
                3 -> link = stringAdapter.fromJson(_reader)
                4 -> customData = mapAdapter.fromJson(_reader)
                -1 -> {
                    // Keys not in options get -1, and both the name and its value are skipped so
                    // that extra server fields do not break parsing.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkInStoreActionItem(
            id = id,
            title = title,
            iconUrl = iconUrl,
            link = link,
            customData = customData
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NetworkInStoreActionItem?) {
        // A null item is rejected outright instead of being written as JSON null; null fields
        // inside a non-null item are passed on to the sub-adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written on every call, even when their values are null.
        writer.beginObject() 
        writer.name("id") 
        stringAdapter.toJson(writer, value_.id) 
        writer.name("title") 
        stringAdapter.toJson(writer, value_.title) 
        writer.name("iconUrl") 
        stringAdapter.toJson(writer, value_.iconUrl) 
        writer.name("link") 
        stringAdapter.toJson(writer, value_.link) 
        writer.name("customData") 
        mapAdapter.toJson(writer, value_.customData) 
        writer.endObject()
    }
}
