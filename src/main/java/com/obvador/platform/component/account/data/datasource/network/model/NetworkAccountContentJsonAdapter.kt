/*
 * Converts NetworkAccountContent to and from a JSON object with nine optional keys. fromJson keeps
 * one local per field and fills in whichever keys appear. It skips unknown keys and builds the
 * instance once the object closes. Nothing is required, so an empty object {} yields an instance
 * with every field null. toJson writes all nine names in a fixed order, each through the same
 * delegate used for reading.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkAccountContentJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<NetworkAccountContent>() {
	/**
	 * The position of each name here must match the when branches in fromJson: title is 0 and
	 * customData is 8.
	 */
	private val options: JsonReader.Options =
		JsonReader.Options.of(
			"title",
			"link",
			"pictureURL",
			"width",
			"height",
			"type",
			"isAvailableForLoggedIn",
			"isAvailableForLoggedOut",
			"customData",
		)

	private val stringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "title")

	/**
	 * javaObjectType asks for the boxed Integer adapter, which returns null for a JSON null. The
	 * primitive int adapter would fail on null. width, height and type all share this adapter.
	 */
	private val intAdapter: JsonAdapter<Int?> =
		moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

	private val booleanAdapter: JsonAdapter<Boolean?> =
		moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAvailableForLoggedIn")

	/**
	 * Values in this map come from Moshi's untyped adapter, so numbers arrive as Double and nested
	 * objects as maps: {"rank": 2} gives 2.0.
	 */
	private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
		moshi.adapter(
			Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
			emptySet(),
			"customData",
		)

	override fun fromJson(reader: JsonReader): NetworkAccountContent {
		var title: String? = null
		var link: String? = null
		var pictureURL: String? = null
		var width: Int? = null
		var height: Int? = null
		var type: Int? = null
		var isAvailableForLoggedIn: Boolean? = null
		var isAvailableForLoggedOut: Boolean? = null
		var customData: Map<String, Any>? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// If a key is repeated, the later value overwrites the earlier one, so the last
				// value read wins.
				0 -> title = stringAdapter.fromJson(reader)
				1 -> link = stringAdapter.fromJson(reader)
				2 -> pictureURL = stringAdapter.fromJson(reader)
				3 -> width = intAdapter.fromJson(reader)
				4 -> height = intAdapter.fromJson(reader)
				5 -> type = intAdapter.fromJson(reader)
				6 -> isAvailableForLoggedIn = booleanAdapter.fromJson(reader)
				7 -> isAvailableForLoggedOut = booleanAdapter.fromJson(reader)
				8 -> customData = mapOfStringAnyAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return NetworkAccountContent(
			title = title,
			link = link,
			pictureURL = pictureURL,
			width = width,
			height = height,
			type = type,
			isAvailableForLoggedIn = isAvailableForLoggedIn,
			isAvailableForLoggedOut = isAvailableForLoggedOut,
			customData = customData,
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value_: NetworkAccountContent?,
	) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// A null field is written as its name followed by JSON null; whether that pair appears in
		// the output depends on the writer's serializeNulls setting.
		writer.beginObject()
		writer.name("title")
		stringAdapter.toJson(writer, value_.title)
		writer.name("link")
		stringAdapter.toJson(writer, value_.link)
		writer.name("pictureURL")
		stringAdapter.toJson(writer, value_.pictureURL)
		writer.name("width")
		intAdapter.toJson(writer, value_.width)
		writer.name("height")
		intAdapter.toJson(writer, value_.height)
		writer.name("type")
		intAdapter.toJson(writer, value_.type)
		writer.name("isAvailableForLoggedIn")
		booleanAdapter.toJson(writer, value_.isAvailableForLoggedIn)
		writer.name("isAvailableForLoggedOut")
		booleanAdapter.toJson(writer, value_.isAvailableForLoggedOut)
		writer.name("customData")
		mapOfStringAnyAdapter.toJson(writer, value_.customData)
		writer.endObject()
	}

	override fun toString(): String =
		buildString(43) {
			append("GeneratedJsonAdapter(").append("NetworkAccountContent").append(')')
		}
}
