/*
 * Reads a JSON object into LocalAppStyleTabControlNormal and writes it back, using Moshi. fromJson
 * keeps each field in a local nullable variable while it walks the object. It builds the model
 * only after the closing brace, so key order in the input does not matter. Both keys must be
 * present and non-null, otherwise the read fails with a data exception that names the reader's
 * path.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalAppStyleTabControlNormalJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<LocalAppStyleTabControlNormal>() {
	/**
	 * The position of each name in this list is what selectName returns, so the when branches must
	 * follow it: 0 is pageColor and 1 is selectedPageColor.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("pageColor", "selectedPageColor")

	/**
	 * One delegate serves both fields; the name argument only labels lookup errors.
	 */
	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "pageColor")

	override fun fromJson(reader: JsonReader): LocalAppStyleTabControlNormal {
		var pageColor: String? = null
		var selectedPageColor: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns the matching option's index, or -1 when the name matches none.
			when (reader.selectName(options)) {
				0 ->
					pageColor =
						stringAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("pageColor", "pageColor", reader)
				1 ->
					selectedPageColor =
						stringAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("selectedPageColor", "selectedPageColor", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A key sent as JSON null has already failed above; a key never seen reaches this point as
		// null and fails as a missing property.
		return LocalAppStyleTabControlNormal(
			pageColor ?: throw Util.missingProperty("pageColor", "pageColor", reader),
			selectedPageColor ?: throw Util.missingProperty("selectedPageColor", "selectedPageColor", reader),
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value_: LocalAppStyleTabControlNormal?,
	) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("pageColor")
		stringAdapter.toJson(writer, value_.pageColor)
		writer.name("selectedPageColor")
		stringAdapter.toJson(writer, value_.selectedPageColor)
		writer.endObject()
	}

	override fun toString(): String =
		buildString(51) {
			append("GeneratedJsonAdapter(").append("LocalAppStyleTabControlNormal").append(')')
		}
}
