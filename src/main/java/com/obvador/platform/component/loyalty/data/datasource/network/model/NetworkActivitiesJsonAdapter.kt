/*
 * Converts NetworkActivities to and from a JSON object, using two adapters fetched once from the
 * Moshi instance when this class is built. fromJson walks the object's keys and routes each known
 * key, by its index in options, to that property's adapter. It builds the instance only after the
 * closing brace is read. toJson writes both keys in a fixed order. No per-call state is kept
 * between calls.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkActivitiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkActivities>() {
    /**
     * The when branches in fromJson match on this index order, so adding or reordering a name
     * needs the same change there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activities",
        "customData")

    private val nullableListOfNullableNetworkActivityAdapter:
            JsonAdapter<List<NetworkActivity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkActivity::class.java),
            emptySet(), "activities")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "customData")

    /**
     * 39 is the exact length of GeneratedJsonAdapter(NetworkActivities), 21 + 17 + 1 characters;
     * it only sizes the buffer.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NetworkActivities").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkActivities {
        var activities: List<NetworkActivity>? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a key that never appears leaves its
            // property null, so {} yields NetworkActivities(null, null).
            when (reader.selectName(this.options)) {
                0 -> activities = this.nullableListOfNullableNetworkActivityAdapter.fromJson(reader)
                1 -> customData = this.nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkActivities(
            activities = activities,
            customData = customData
        )
    }

    /**
     * A null property is written as a name followed by JSON null; if the writer's serializeNulls
     * is off, the writer drops that pending name, so the key is left out.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkActivities?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activities")
        this.nullableListOfNullableNetworkActivityAdapter.toJson(writer, value_.activities)
        writer.name("customData")
        this.nullableMapOfStringAnyAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }
}
