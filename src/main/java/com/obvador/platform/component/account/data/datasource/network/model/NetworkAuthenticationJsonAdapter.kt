/*
 * Reads and writes NetworkAuthentication as a JSON object of three optional strings plus an
 * optional customData map. Every field is nullable, so none of the keys is required. A response
 * without accessToken still parses, with that field null, which means this adapter never rejects a
 * response for lacking a token. toJson always writes the names in the order accessToken,
 * refreshToken, externalUserId, customData.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkAuthenticationJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<NetworkAuthentication>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of("accessToken", "refreshToken", "externalUserId", "customData")

	/**
	 * One nullable string delegate serves all three token and id fields.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "accessToken")

	/**
	 * Map values are read untyped, so a number such as 30 comes back as the Double 30.0.
	 */
	private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
		moshi.adapter(
			Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
			emptySet(),
			"customData",
		)

	override fun fromJson(reader: JsonReader): NetworkAuthentication {
		var accessToken: String? = null
		var refreshToken: String? = null
		var externalUserId: String? = null
		var customData: Map<String, Any>? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> accessToken = nullableStringAdapter.fromJson(reader)
				1 -> refreshToken = nullableStringAdapter.fromJson(reader)
				2 -> externalUserId = nullableStringAdapter.fromJson(reader)
				3 -> customData = nullableMapOfStringAnyAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return NetworkAuthentication(
			accessToken = accessToken,
			refreshToken = refreshToken,
			externalUserId = externalUserId,
			customData = customData,
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value_: NetworkAuthentication?,
	) {
		// Only the top-level value must be non-null; wrapping this adapter with nullSafe writes
		// JSON null instead of throwing.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("accessToken")
		nullableStringAdapter.toJson(writer, value_.accessToken)
		writer.name("refreshToken")
		nullableStringAdapter.toJson(writer, value_.refreshToken)
		writer.name("externalUserId")
		nullableStringAdapter.toJson(writer, value_.externalUserId)
		writer.name("customData")
		nullableMapOfStringAnyAdapter.toJson(writer, value_.customData)
		writer.endObject()
	}

	override fun toString(): String =
		buildString(43) {
			append("GeneratedJsonAdapter(").append("NetworkAuthentication").append(')')
		}
}
