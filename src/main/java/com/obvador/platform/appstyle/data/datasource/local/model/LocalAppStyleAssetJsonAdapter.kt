/*
 * Reads and writes LocalAppStyleAsset as a JSON object with the keys font, image and icon. Each
 * key is handed to its own sub-adapter, which Moshi resolves once when this adapter is built.
 * Reading collects each key into a nullable local, then rejects the object if any of the three is
 * absent. Writing emits all three keys in a fixed order.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LocalAppStyleAssetJsonAdapter(moshi: Moshi) : JsonAdapter<LocalAppStyleAsset>() {

    /**
     * Positions here are what selectName returns: 0 for font, 1 for image, 2 for icon, and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("font", "image", "icon")

    /**
     * Types.newParameterizedType builds the Map<String, String> type so that Moshi gives back a
     * map adapter, not one for a raw Map.
     */
    private val fontAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter<Map<String, String>>(
            Types
                .newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    String::class.java
                ), emptySet(), "font"
        )

    private val imageAdapter: JsonAdapter<LocalAppStyleImages> = moshi.adapter(
        LocalAppStyleImages::class.java,
        emptySet(),
        "image"
    )

    private val iconAdapter: JsonAdapter<LocalAppStyleIcons> = moshi.adapter(
        LocalAppStyleIcons::class.java,
        emptySet(),
        "icon"
    )

    override fun fromJson(reader: JsonReader): LocalAppStyleAsset {
        reader.beginObject()

        var font: Map<String, String>? = null
        var image: LocalAppStyleImages? = null
        var icon: LocalAppStyleIcons? = null

        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, since each
            // branch simply reassigns its local.
            when (reader.selectName(options)) {
                -1 -> {
                    // On no match, selectName leaves the name unread, so the name and its value
                    // must both be skipped to move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null value fails here at once. A key that
                    // never appears fails only after the whole object has been read.
                    font = fontAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "font",
                        "font", reader
                    )
                }
                1 -> {
                    image = imageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "image",
                        "image", reader
                    )
                }
                2 -> {
                    icon = iconAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icon",
                        "icon", reader
                    )
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so that an object lacking a key is still consumed fully before
        // failing; for example, {"font":{},"image":{...}} throws for icon.
        if (font == null) {
            throw Util.missingProperty("font", "font", reader)
        }
        if (image == null) {
            throw Util.missingProperty("image", "image", reader)
        }
        if (icon == null) {
            throw Util.missingProperty("icon", "icon", reader)
        }

        return LocalAppStyleAsset(font, image, icon)
    }

    override fun toJson(writer: JsonWriter, value: LocalAppStyleAsset?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("font")
        // Keys are written as font, image, icon, whatever order they had in the JSON that was
        // read.
        fontAdapter.toJson(writer, value.font)
        writer.name("image")
        imageAdapter.toJson(writer, value.image)
        writer.name("icon")
        iconAdapter.toJson(writer, value.icon)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 40 is the exact length of "GeneratedJsonAdapter(LocalAppStyleAsset)".
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("LocalAppStyleAsset")
            append(')')
        }
    }
}
