/*
 * Converts NetworkCarouselItem to and from JSON for Moshi, and serves as the element adapter
 * behind the banner's carouselItems list. Two delegates cover all six fields: one String adapter
 * and one map adapter. fromJson fills locals by options index and builds the item after the
 * closing brace; toJson writes the same six keys in the same order.
 */
package com.obvador.platform.component.banner.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkCarouselItemJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkCarouselItem>() {
    /**
     * Positions must match the when branches in fromJson, e.g. "pictureUrl" is entry 2 and so
     * branch 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "pictureUrl", "actionType", "actionParameter",
        "customData")

    /**
     * Serves all five String fields despite the "id" label, which only names the field in lookup
     * errors.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Values decode through Moshi's Object adapter, so numbers come back as Double.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, Any::class.java), emptySet(), "customData")

    override fun fromJson(reader: JsonReader): NetworkCarouselItem {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var pictureUrl: String? = null
        var actionType: String? = null
        var actionParameter: String? = null
        var customData: Map<String, Any>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unlisted keys are skipped along with their whole value, nested content
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> pictureUrl = stringAdapter.fromJson(reader)
                3 -> actionType = stringAdapter.fromJson(reader)
                4 -> actionParameter = stringAdapter.fromJson(reader)
                5 -> customData = customDataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NetworkCarouselItem(
            id,
            title,
            pictureUrl,
            actionType,
            actionParameter,
            customData)
    }

    /**
     * A null item throws NullPointerException; null fields are written per the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkCarouselItem?): Unit = (value_
        ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")).let {
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, it.id)
        writer.name("title")
        stringAdapter.toJson(writer, it.title)
        writer.name("pictureUrl")
        stringAdapter.toJson(writer, it.pictureUrl)
        writer.name("actionType")
        stringAdapter.toJson(writer, it.actionType)
        writer.name("actionParameter")
        stringAdapter.toJson(writer, it.actionParameter)
        writer.name("customData")
        customDataAdapter.toJson(writer, it.customData)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact result length: 21 characters of prefix, 19 of "NetworkCarouselItem"
     * and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(41)
        .append("GeneratedJsonAdapter(")
        .append("NetworkCarouselItem")
        .append(')')
        .toString()
}
