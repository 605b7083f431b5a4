/*
 * Maps a video component between JSON and NetworkSlotComponentVideo with Moshi. fromJson matches
 * each of six names by index and reads the values through four delegates looked up once in the
 * constructor. It then builds the model from the collected values by position, and toJson writes
 * all six names in a fixed order. The nested size object goes through whatever adapter Moshi holds
 * for NetworkSlotComponentSize, so that adapter decides its shape.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponentSize
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A json adapter for [NetworkSlotComponentVideo].
 * Unknown names are skipped and missing values stay null;
 * `onTap` and `onPlay` share the same action list adapter.
 */
internal class NetworkSlotComponentVideoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSlotComponentVideo>() {

    /**
     * Index 3 is onTap and 4 is onPlay. Both use the same adapter type, so swapping these names
     * without swapping the branches would quietly exchange the two action lists.
     */
    private val options = JsonReader.Options.of(
        "id",
        "url",
        "size",
        "onTap",
        "onPlay",
        "customData"
    )

    /**
     * One String adapter covers id and url and reads a JSON null as null. The url is not checked
     * as a link here.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val sizeAdapter: JsonAdapter<NetworkSlotComponentSize?> =
        moshi.adapter(
            NetworkSlotComponentSize::class.java,
            emptySet(),
            "size"
        )
    /**
     * The "onTap" label only affects Moshi's lookup error text, so reusing this adapter for onPlay
     * changes nothing in parsing.
     */
    private val actionListAdapter: JsonAdapter<List<NetworkDynamicAction>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NetworkDynamicAction::class.java
            ),
            emptySet(),
            "onTap"
        )
    /**
     * Values come back as Moshi's general object types, so a JSON number 3 becomes the Double 3.0.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "customData"
        )

    @Suppress("NestedBlockDepth")
    override fun fromJson(reader: JsonReader): NetworkSlotComponentVideo {
        reader.beginObject()
        var idValue: String? = null
        var urlValue: String? = null
        var sizeValue: NetworkSlotComponentSize? = null
        var onTapValue: List<NetworkDynamicAction>? = null
        var onPlayValue: List<NetworkDynamicAction>? = null
        var customDataValue: Map<String, Any>? = null
        while (reader.hasNext()) {
            // An unmatched name gives -1. The skip pair drops the name and its entire value,
            // including nested arrays, and leaves the reader on the next name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> idValue = stringAdapter.fromJson(reader)
                1 -> urlValue = stringAdapter.fromJson(reader)
                2 -> sizeValue = sizeAdapter.fromJson(reader)
                3 -> onTapValue = actionListAdapter.fromJson(reader)
                4 -> onPlayValue = actionListAdapter.fromJson(reader)
                5 -> customDataValue = customDataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The arguments are positional and follow the constructor order: id, url, size, onTap,
        // onPlay, customData.
        return NetworkSlotComponentVideo(
            idValue,
            urlValue,
            sizeValue,
            onTapValue,
            onPlayValue,
            customDataValue
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentVideo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names go out in option-table order. Null fields are dropped or written as null depending
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.name("onTap")
        actionListAdapter.toJson(writer, value_.onTap)
        writer.name("onPlay")
        actionListAdapter.toJson(writer, value_.onPlay)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(47).append("GeneratedJsonAdapter(").append("NetworkSlotComponentVideo").append(')')
            .toString()
}
