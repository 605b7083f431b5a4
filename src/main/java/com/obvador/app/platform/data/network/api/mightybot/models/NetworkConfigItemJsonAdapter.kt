/*
 * Converts NetworkConfigItem to and from JSON with Moshi. fromJson walks the object once and hands
 * each known key's value to a shared nullable Int, String or Boolean adapter. It then creates the
 * item with its no-arg constructor and assigns only the fields whose keys appeared. toJson writes
 * all seven keys in a fixed order.
 */
package com.obvador.app.platform.data.network.api.mightybot.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * @see NetworkConfigItem
 */
internal class NetworkConfigItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkConfigItem>() {

    /**
     * Order matters: selectName returns the index in this list, and fromJson's when branches rely
     * on 0 for id through 6 for isDefault.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "key",
        "value",
        "countryId",
        "settingTypeId",
        "appId",
        "isDefault",
    )

    /**
     * One adapter is reused for all four Int fields (id, countryId, settingTypeId, appId), even
     * though "id" is the name passed here.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key",
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isDefault",
    )

    override fun toString(): String = "GeneratedJsonAdapter(${NetworkConfigItem::class.java.simpleName})"

    @Suppress("LongMethod", "ComplexMethod")
    override fun fromJson(reader: JsonReader): NetworkConfigItem {
        // A JSON null and a missing key both leave these locals null, so the Set flags below tell
        // the two cases apart.
        var id: Int? = null
        var key: String? = null
        var value: String? = null
        var countryId: Int? = null
        var settingTypeId: Int? = null
        var appId: Int? = null
        var isDefault: Boolean? = null

        var idSet = false
        var keySet = false
        var valueSet = false
        var countryIdSet = false
        var settingTypeIdSet = false
        var appIdSet = false
        var isDefaultSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a recognized name and returns its index, or returns -1 without
            // consuming it, which is why the -1 branch skips the name before the value.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    keySet = true
                }
                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    valueSet = true
                }
                3 -> {
                    countryId = nullableIntAdapter.fromJson(reader)
                    countryIdSet = true
                }
                4 -> {
                    settingTypeId = nullableIntAdapter.fromJson(reader)
                    settingTypeIdSet = true
                }
                5 -> {
                    appId = nullableIntAdapter.fromJson(reader)
                    appIdSet = true
                }
                6 -> {
                    isDefault = nullableBooleanAdapter.fromJson(reader)
                    isDefaultSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field is assigned only when its key was present, so a missing key keeps
        // NetworkConfigItem's own initial value (null), while an explicit JSON null is assigned as
        // null.
        val result = NetworkConfigItem()
        if (idSet) {
            result.id = id
        }
        if (keySet) {
            result.key = key
        }
        if (valueSet) {
            result.value = value
        }
        if (countryIdSet) {
            result.countryId = countryId
        }
        if (settingTypeIdSet) {
            result.settingTypeId = settingTypeId
        }
        if (appIdSet) {
            result.appId = appId
        }
        if (isDefaultSet) {
            result.isDefault = isDefault
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: NetworkConfigItem?) {
        // A null item is rejected instead of written; callers must wrap the adapter with
        // nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, null or not; whether the nulls appear in the output depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("countryId")
        nullableIntAdapter.toJson(writer, value_.countryId)
        writer.name("settingTypeId")
        nullableIntAdapter.toJson(writer, value_.settingTypeId)
        writer.name("appId")
        nullableIntAdapter.toJson(writer, value_.appId)
        writer.name("isDefault")
        nullableBooleanAdapter.toJson(writer, value_.isDefault)
        writer.endObject()
    }
}
