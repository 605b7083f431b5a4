/*
 * Converts NetworkReportUserGeneratedContentBody to and from JSON by hand. fromJson reads the
 * object key by key into locals, then builds the body and fails if id, email or text is absent.
 * toJson writes all four keys in a fixed order. The strings share one String adapter, and
 * customData uses Moshi's adapter for Any.
 */
package com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkReportUserGeneratedContentBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkReportUserGeneratedContentBody>() {

    /**
     * Order matters here: selectName returns the matched key's position in this list, and the
     * when-branches in fromJson use it as 0 to 3.
     */
    private val options = JsonReader.Options.of("id", "email", "text", "customData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "customData")

    @Suppress("RestrictedApi")
    override fun fromJson(reader: JsonReader): NetworkReportUserGeneratedContentBody {
        reader.beginObject()

        var id: String? = null
        var email: String? = null
        var text: String? = null
        var customData: Any? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required string throws at once. A repeated key
                // simply overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                3 -> customData = anyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A required key that never appeared throws here, while customData has no such check.
        return NetworkReportUserGeneratedContentBody(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            customData = customData
        )
    }

    @Suppress("RestrictedApi")
    override fun toJson(writer: JsonWriter, value: NetworkReportUserGeneratedContentBody?) {
        // Writing null is rejected, so callers that need nullable output must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("email")
        stringAdapter.toJson(writer, value.email)

        writer.name("text")
        stringAdapter.toJson(writer, value.text)

        writer.name("customData")
        anyAdapter.toJson(writer, value.customData)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetworkReportUserGeneratedContentBody)"
}
