/*
 * Converts CountryConfig to and from JSON through Moshi, using one key per property. fromJson
 * accepts keys in any order, dispatches on each key's index in options and records in a bit mask
 * which of the ten properties were read. When all ten were read, it calls the constructor
 * directly. Otherwise it calls Kotlin's synthetic default-argument constructor, found by
 * reflection, so the missing properties take their declared defaults. toJson writes all ten keys
 * in a fixed order, and the element adapters are fetched from Moshi once, at construction.
 */
package com.obvador.app.platform.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class CountryConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryConfig>() {
    /**
     * The order of these names fixes the indexes that selectName returns in fromJson, so the when
     * branches must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "appId",
	"appIdentifier", "versionCode", "countryName", "countryIsoCode", "currencySign",
	"currencyCode", "locale", "myAccountEnabled")

    /**
     * Nullable String adapter, also used for locale, because both id and locale may be null.
     */
    private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val appIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "appId")

    /**
     * Non-null String adapter shared by every non-null String property. A JSON null still yields
     * null, and each of those branches rejects it.
     */
    private val appIdentifierAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "appIdentifier")

    private val myAccountEnabledAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "myAccountEnabled")

    /**
     * Caches the reflective constructor lookup. If two threads race, each finds an equivalent
     * Constructor and either may be stored.
     */
    @Volatile
    private var constructorRef: Constructor<CountryConfig>? = null

    override fun fromJson(reader: JsonReader): CountryConfig {
        var id: String? = null
        // The primitive fields start at 0 and false rather than null: the reflective constructor
        // takes primitive parameters, and a null there would fail even though the value is ignored
        // once its mask bit says to use the default.
        var appId: Int? = 0
        var appIdentifier: String? = null
        var versionCode: String? = null
        var countryName: String? = null
        var countryIsoCode: String? = null
        var currencySign: String? = null
        var currencyCode: String? = null
        var locale: String? = null
        var myAccountEnabled: Boolean? = false

        // One bit per property, all set at first. Reading property i clears bit i, and the
        // synthetic constructor treats a still-set bit as "use the default".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its value, so extra fields are
                    // ignored instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value; the bit is already clear, so
                    // clearing it again changes nothing.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    appId = appIdAdapter.fromJson(reader)
                    if (appId == null) {
                        throw Util.unexpectedNull("appId", "appId", reader)
                    }
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    appIdentifier = appIdentifierAdapter.fromJson(reader)
                    if (appIdentifier == null) {
                        throw Util.unexpectedNull("appIdentifier", "appIdentifier", reader)
                    }
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    versionCode = appIdentifierAdapter.fromJson(reader)
                    if (versionCode == null) {
                        throw Util.unexpectedNull("versionCode", "versionCode", reader)
                    }
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    countryName = appIdentifierAdapter.fromJson(reader)
                    if (countryName == null) {
                        throw Util.unexpectedNull("countryName", "countryName", reader)
                    }
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    countryIsoCode = appIdentifierAdapter.fromJson(reader)
                    if (countryIsoCode == null) {
                        throw Util.unexpectedNull("countryIsoCode", "countryIsoCode", reader)
                    }
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    currencySign = appIdentifierAdapter.fromJson(reader)
                    if (currencySign == null) {
                        throw Util.unexpectedNull("currencySign", "currencySign", reader)
                    }
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    currencyCode = appIdentifierAdapter.fromJson(reader)
                    if (currencyCode == null) {
                        throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                    }
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    locale = idAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    myAccountEnabled = myAccountEnabledAdapter.fromJson(reader)
                    if (myAccountEnabled == null) {
                        throw Util.unexpectedNull("myAccountEnabled", "myAccountEnabled", reader)
                    }
                    mask = mask and 0x00000200.inv()
                }
            }
        }
        reader.endObject()
        // -1024 is -1 with its low ten bits cleared, which is the value when every key was
        // present. For example, JSON holding only appId and locale leaves bits 0, 2–7 and 9 set,
        // so the reflective path is taken instead.
        if (mask == -1024) {
	    return CountryConfig(
                id = id,
                appId = appId!!,
		appIdentifier = appIdentifier as String,
                versionCode = versionCode as String,
		countryName = countryName as String,
                countryIsoCode = countryIsoCode as String,
                currencySign = currencySign as String,
		currencyCode = currencyCode as String,
                locale = locale,
                myAccountEnabled = myAccountEnabled!!
            )
        } else {
            // The parameter list mirrors the synthetic constructor: the ten properties, then an
            // Int mask and a marker argument.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CountryConfig> = this.constructorRef ?:
		CountryConfig::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask goes in the mask slot and null in the marker slot. Arguments whose bit is
            // still set are replaced by their defaults inside the constructor.
            return localConstructor.newInstance(id,
                    appId, appIdentifier,
                    versionCode,
                    countryName,
                    countryIsoCode,
                    currencySign,
                    currencyCode,
                    locale, myAccountEnabled,
                    mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CountryConfig?) {
	// A null value is rejected here; nullSafe() is the wrapper that writes JSON null instead.
	value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	writer.beginObject()
        // Every key is written on each call, whatever its value, in the same order as options.
        writer.name("id")
        idAdapter.toJson(writer, value.id)

        writer.name("appId")
        appIdAdapter.toJson(writer, value.appId)

        writer.name("appIdentifier")
        appIdentifierAdapter.toJson(writer, value.appIdentifier)

        writer.name("versionCode")
        appIdentifierAdapter.toJson(writer, value.versionCode)

        writer.name("countryName")
        appIdentifierAdapter.toJson(writer, value.countryName)

        writer.name("countryIsoCode")
        appIdentifierAdapter.toJson(writer, value.countryIsoCode)

        writer.name("currencySign")
        appIdentifierAdapter.toJson(writer, value.currencySign)

        writer.name("currencyCode")
        appIdentifierAdapter.toJson(writer, value.currencyCode)

        writer.name("locale")
        idAdapter.toJson(writer, value.locale)

        writer.name("myAccountEnabled")
        myAccountEnabledAdapter.toJson(writer, value.myAccountEnabled)

        writer.endObject()
    }

    /**
     * The capacity 35 matches the length of the result, "GeneratedJsonAdapter(CountryConfig)".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CountryConfig")
        append(')')
    }
}
