/*
 * Maps NetworkAccountContentWrapper to and from a JSON object with four optional keys. Each key is
 * read by its own delegate adapter, which Moshi resolves once in the constructor. So a type with
 * no registered adapter fails when this adapter is built, not when a response arrives. fromJson
 * stores the values it sees, skips unknown keys and leaves absent ones null. toJson writes all
 * four keys in the same order.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkLoyalty
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkAccountContentWrapperJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<NetworkAccountContentWrapper>() {
	/**
	 * The indexes 0 to 3 returned by selectName map to content, profile, loyaltyInfo and
	 * slotContent, in that order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("content", "profile", "loyaltyInfo", "slotContent")

	/**
	 * The list type is built with Types.newParameterizedType so that Moshi knows the element type
	 * and reads each item with the NetworkAccountContent adapter.
	 */
	private val nullableNullableListOfNullableNetworkAccountContentAdapter:
		JsonAdapter<List<NetworkAccountContent?>?> =
		moshi.adapter(
			Types.newParameterizedType(List::class.java, NetworkAccountContent::class.java),
			emptySet(),
			"content",
		)

	private val nullableNetworkProfileAdapter: JsonAdapter<NetworkProfile?> =
		moshi.adapter(NetworkProfile::class.java, emptySet(), "profile")

	private val nullableNetworkLoyaltyAdapter: JsonAdapter<NetworkLoyalty?> =
		moshi.adapter(NetworkLoyalty::class.java, emptySet(), "loyaltyInfo")

	private val nullableListOfNullableNetworkSlotResponseAdapter:
		JsonAdapter<List<NetworkSlotResponse?>?> =
		moshi.adapter(
			Types.newParameterizedType(List::class.java, NetworkSlotResponse::class.java),
			emptySet(),
			"slotContent",
		)

	override fun fromJson(reader: JsonReader): NetworkAccountContentWrapper {
		var content: List<NetworkAccountContent?>? = null
		var profile: NetworkProfile? = null
		var loyaltyInfo: NetworkLoyalty? = null
		var slotContent: List<NetworkSlotResponse?>? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// An explicit JSON null and a missing content key both leave content null, so the
				// result cannot tell the two cases apart.
				0 -> content = nullableNullableListOfNullableNetworkAccountContentAdapter.fromJson(reader)
				1 -> profile = nullableNetworkProfileAdapter.fromJson(reader)
				2 -> loyaltyInfo = nullableNetworkLoyaltyAdapter.fromJson(reader)
				3 -> slotContent = nullableListOfNullableNetworkSlotResponseAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// Skipping the whole value means an unknown nested object or array is
					// discarded without being parsed.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return NetworkAccountContentWrapper(
			content = content,
			profile = profile,
			loyaltyInfo = loyaltyInfo,
			slotContent = slotContent,
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value_: NetworkAccountContentWrapper?,
	) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("content")
		nullableNullableListOfNullableNetworkAccountContentAdapter.toJson(writer, value_.content)
		writer.name("profile")
		nullableNetworkProfileAdapter.toJson(writer, value_.profile)
		writer.name("loyaltyInfo")
		nullableNetworkLoyaltyAdapter.toJson(writer, value_.loyaltyInfo)
		writer.name("slotContent")
		nullableListOfNullableNetworkSlotResponseAdapter.toJson(writer, value_.slotContent)
		writer.endObject()
	}

	override fun toString(): String =
		buildString(50) {
			append("GeneratedJsonAdapter(").append("NetworkAccountContentWrapper").append(')')
		}
}
