/*
 * Reads and writes LocalAppStyleToolbar as a JSON object whose only required key is
 * backgroundColor, through Moshi's string adapter. A null value fails as an unexpected null and an
 * absent key fails as a missing property, and both errors name the reader's path.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalAppStyleToolbarJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<LocalAppStyleToolbar>() {
	private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor")

	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "backgroundColor")

	override fun fromJson(reader: JsonReader): LocalAppStyleToolbar {
		var backgroundColor: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 ->
					backgroundColor =
						stringAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// skipName is needed because selectName leaves an unmatched name unconsumed;
					// skipValue then drops the value, including any nested object or array.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return LocalAppStyleToolbar(
			backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value_: LocalAppStyleToolbar?,
	) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("backgroundColor")
		stringAdapter.toJson(writer, value_.backgroundColor)
		writer.endObject()
	}

	/**
	 * The capacity of 42 is the exact length of the text: 21 characters of prefix, 20 for the type
	 * name and 1 for the closing parenthesis.
	 */
	override fun toString(): String =
		buildString(42) {
			append("GeneratedJsonAdapter(").append("LocalAppStyleToolbar").append(')')
		}
}
