/*
 * Converts a profile-creation request to and from a JSON object with the keys credentials, profile
 * and customData. Reading walks the object once and passes each known key's value to the nested
 * credentials, profile or map adapter. It keeps the results in locals and builds the request only
 * after endObject, so a missing required key is reported only at the end. Writing sends the same
 * three keys, in a fixed order, through the same adapters.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class NetworkCreateProfileRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkCreateProfileRequest>() {
    /**
     * selectName returns a key's position in this list (credentials 0, profile 1, customData 2) or
     * -1, so the when branches in fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("credentials", "profile", "customData")

    private val networkCredentialsAdapter: JsonAdapter<NetworkCredentials> =
        moshi.adapter(NetworkCredentials::class.java, emptySet(), "credentials")

    private val networkProfileAdapter: JsonAdapter<NetworkProfile> =
        moshi.adapter(NetworkProfile::class.java, emptySet(), "profile")

    /**
     * This map adapter has Any values, and Moshi reads nested JSON numbers in it as Double, so
     * {"n":1} comes back as 1.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "customData",
        )

    override fun fromJson(reader: JsonReader): NetworkCreateProfileRequest {
        reader.beginObject()
        var credentials: NetworkCredentials? = null
        var profile: NetworkProfile? = null
        var customData: Map<String, Any>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once instead of waiting for the missing-key check, and
                // a repeated key overwrites the earlier value.
                0 -> credentials = networkCredentialsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("credentials", "credentials", reader)

                1 -> profile = networkProfileAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profile", "profile", reader)

                // A JSON null and an absent key both leave customData null.
                2 -> customData = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown name, selectName consumes nothing, so the name must be
                    // skipped before its value; for example, "extra":{...} is dropped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"profile":{}} reaches this point with credentials still null and throws a
        // missing-property error that names credentials.
        return NetworkCreateProfileRequest(
            credentials = credentials
                ?: throw Util.missingProperty("credentials", "credentials", reader),
            profile = profile
                ?: throw Util.missingProperty("profile", "profile", reader),
            customData = customData,
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkCreateProfileRequest?) {
        if (value == null) {
            // Only a non-null request can be written; callers that may hold null must use
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("credentials")
        networkCredentialsAdapter.toJson(writer, value.credentials)
        writer.name("profile")
        networkProfileAdapter.toJson(writer, value.profile)
        // customData is named even when it is null, and the writer's serializeNulls setting then
        // decides whether the key appears.
        writer.name("customData")
        nullableAnyAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetworkCreateProfileRequest)"
}
