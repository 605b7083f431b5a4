/*
 * Converts MemoryCountryConfig to and from a JSON object with ten keys. toJson names each property
 * in a fixed order and passes its value, null or not, to the matching adapter. fromJson reads keys
 * in any order and skips unknown ones. No key is required and nulls are accepted, so an empty
 * object {} yields a config with every field null. Three nullable adapters from Moshi cover the
 * String, Int and Boolean fields.
 */
package com.obvador.app.platform.data.memory.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MemoryCountryConfigJsonAdapter(moshi: Moshi) : JsonAdapter<MemoryCountryConfig>() {
    /**
     * The index of a key in this list is what selectName returns, for example 9 for
     * myAccountEnabled, so the list must stay in step with the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "appId", "appIdentifier",
            "versionCode", "countryName", "countryIsoCode", "currencySign", "currencyCode", "locale",
            "myAccountEnabled")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * javaObjectType requests the boxed Integer adapter rather than the primitive int one, so that
     * a null appId can pass through.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "appId")

    /**
     * Boxed Boolean, for the same reason as appId.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
            Boolean::class.javaObjectType, emptySet(), "myAccountEnabled")

    override fun toJson(writer: JsonWriter, value: MemoryCountryConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("appId")
        nullableIntAdapter.toJson(writer, value.appId)
        writer.name("appIdentifier")
        nullableStringAdapter.toJson(writer, value.appIdentifier)
        writer.name("versionCode")
        nullableStringAdapter.toJson(writer, value.versionCode)
        writer.name("countryName")
        nullableStringAdapter.toJson(writer, value.countryName)
        writer.name("countryIsoCode")
        nullableStringAdapter.toJson(writer, value.countryIsoCode)
        writer.name("currencySign")
        nullableStringAdapter.toJson(writer, value.currencySign)
        writer.name("currencyCode")
        nullableStringAdapter.toJson(writer, value.currencyCode)
        writer.name("locale")
        nullableStringAdapter.toJson(writer, value.locale)
        writer.name("myAccountEnabled")
        nullableBooleanAdapter.toJson(writer, value.myAccountEnabled)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MemoryCountryConfig {
        var id: String? = null
        var appId: Int? = null
        var appIdentifier: String? = null
        var versionCode: String? = null
        var countryName: String? = null
        var countryIsoCode: String? = null
        var currencySign: String? = null
        var currencyCode: String? = null
        var locale: String? = null
        var myAccountEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both its name and its value are skipped; for example,
                    // {"foo":1,"locale":"en"} keeps only locale.
                    reader.skipName()
                    reader.skipValue()
                }
                // There are no null checks: an explicit null and an absent key both leave the
                // field null, and if a key is repeated, its last value wins.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> appId = nullableIntAdapter.fromJson(reader)
                2 -> appIdentifier = nullableStringAdapter.fromJson(reader)
                3 -> versionCode = nullableStringAdapter.fromJson(reader)
                4 -> countryName = nullableStringAdapter.fromJson(reader)
                5 -> countryIsoCode = nullableStringAdapter.fromJson(reader)
                6 -> currencySign = nullableStringAdapter.fromJson(reader)
                7 -> currencyCode = nullableStringAdapter.fromJson(reader)
                8 -> locale = nullableStringAdapter.fromJson(reader)
                9 -> myAccountEnabled = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Values are passed straight through with no missingProperty checks, because every
        // constructor parameter is nullable.
        return MemoryCountryConfig(
            id = id,
            appId = appId,
            appIdentifier = appIdentifier,
            versionCode = versionCode,
            countryName = countryName,
            countryIsoCode = countryIsoCode,
            currencySign = currencySign,
            currencyCode = currencyCode,
            locale = locale,
            myAccountEnabled = myAccountEnabled
        )
    }

    /**
     * The capacity 41 equals the length of the result: 21 for "GeneratedJsonAdapter(", 19 for
     * "MemoryCountryConfig" and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MemoryCountryConfig").append(')')
    }
}
