/*
 * Converts a LocalAppStyleIcons to and from a JSON object with thirteen drawable keys, eight
 * required and five optional. Required keys are read through drawableAdapter and must be present
 * and non-null. Optional ones go through nullableDrawableAdapter, and a missing key or a null
 * value both leave the property null. The order of options decides which when branch a key
 * reaches. fromJson builds the object only after endObject, and toJson writes all thirteen keys in
 * options order.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalAppStyleIconsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalAppStyleIcons>() {
    /**
     * Index 1 ("category") and indices 6, 10, 11 and 12 are the optional keys; the rest map to
     * required properties, e.g. "remove" is 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "barcode",
            "category",
            "completeInformation",
            "dismiss",
            "storeFinder",
            "searchGeneric",
            "shippingIcon",
            "starEmpty",
            "starFull",
            "remove",
            "edit",
            "pushPrompt",
            "location")

    /**
     * Used only for the eight required icons, and every read through it is paired with a null
     * check.
     */
    private val drawableAdapter: JsonAdapter<LocalAppStyleDrawable> =
            moshi.adapter(LocalAppStyleDrawable::class.java, emptySet(), "barcode")

    /**
     * Same type lookup as drawableAdapter, but declared nullable and used only for the five
     * optional icons, whose reads are stored without a check.
     */
    private val nullableDrawableAdapter: JsonAdapter<LocalAppStyleDrawable?> =
            moshi.adapter(LocalAppStyleDrawable::class.java, emptySet(), "category")

    override fun fromJson(reader: JsonReader): LocalAppStyleIcons {
        reader.beginObject()
        // Every local starts null; for a required icon, null after the loop means missing, and for
        // an optional one it is also the final value.
        var barcode: LocalAppStyleDrawable? = null
        var category: LocalAppStyleDrawable? = null
        var completeInformation: LocalAppStyleDrawable? = null
        var dismiss: LocalAppStyleDrawable? = null
        var storeFinder: LocalAppStyleDrawable? = null
        var searchGeneric: LocalAppStyleDrawable? = null
        var shippingIcon: LocalAppStyleDrawable? = null
        var starEmpty: LocalAppStyleDrawable? = null
        var starFull: LocalAppStyleDrawable? = null
        var remove: LocalAppStyleDrawable? = null
        var edit: LocalAppStyleDrawable? = null
        var pushPrompt: LocalAppStyleDrawable? = null
        var location: LocalAppStyleDrawable? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required icon whose value adapter returns null fails here through
                // Util.unexpectedNull, naming the key, before the rest of the object is read.
                0 ->
                    barcode = drawableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barcode",
                            "barcode", reader)
                // An optional icon keeps whatever the adapter returns, null included, and a
                // repeated key overwrites the earlier value, so {"category": {...}, "category":
                // null} ends with category null.
                1 ->
                    category = nullableDrawableAdapter.fromJson(reader)
                2 ->
                    completeInformation = drawableAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("completeInformation", "completeInformation", reader)
                3 ->
                    dismiss = drawableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dismiss",
                            "dismiss", reader)
                4 ->
                    storeFinder = drawableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeFinder",
                            "storeFinder", reader)
                5 ->
                    searchGeneric = drawableAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("searchGeneric", "searchGeneric", reader)
                6 ->
                    shippingIcon = nullableDrawableAdapter.fromJson(reader)
                7 ->
                    starEmpty = drawableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("starEmpty",
                            "starEmpty", reader)
                8 ->
                    starFull = drawableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("starFull",
                            "starFull", reader)
                9 ->
                    remove = drawableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remove",
                            "remove", reader)
                10 ->
                    edit = nullableDrawableAdapter.fromJson(reader)
                11 ->
                    pushPrompt = nullableDrawableAdapter.fromJson(reader)
                12 ->
                    location = nullableDrawableAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName must come before
                    // this skipValue, which drops the value however deeply it is nested.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the eight required locals are checked here. JSON that lacks only "starFull" throws
        // from Util.missingProperty for starFull, while a missing "edit" just gives edit = null.
        return LocalAppStyleIcons(
                barcode = barcode ?: throw Util.missingProperty("barcode", "barcode", reader),
                category = category,
                completeInformation = completeInformation ?: throw Util.missingProperty("completeInformation",
                        "completeInformation", reader),
                dismiss = dismiss ?: throw Util.missingProperty("dismiss", "dismiss", reader),
                storeFinder = storeFinder ?: throw Util.missingProperty("storeFinder", "storeFinder",
                        reader),
                searchGeneric = searchGeneric ?: throw Util.missingProperty("searchGeneric",
                        "searchGeneric", reader),
                shippingIcon = shippingIcon,
                starEmpty = starEmpty ?: throw Util.missingProperty("starEmpty", "starEmpty", reader),
                starFull = starFull ?: throw Util.missingProperty("starFull", "starFull", reader),
                remove = remove ?: throw Util.missingProperty("remove", "remove", reader),
                edit = edit,
                pushPrompt = pushPrompt,
                location = location
        )
    }

    /**
     * The optional keys are never left out: their names are always written and a null value is
     * passed to nullableDrawableAdapter, so what appears for a null depends on that adapter and
     * the writer.
     */
    override fun toJson(writer: JsonWriter, value_: LocalAppStyleIcons?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("barcode")
        drawableAdapter.toJson(writer, value_.barcode)
        writer.name("category")
        nullableDrawableAdapter.toJson(writer, value_.category)
        writer.name("completeInformation")
        drawableAdapter.toJson(writer, value_.completeInformation)
        writer.name("dismiss")
        drawableAdapter.toJson(writer, value_.dismiss)
        writer.name("storeFinder")
        drawableAdapter.toJson(writer, value_.storeFinder)
        writer.name("searchGeneric")
        drawableAdapter.toJson(writer, value_.searchGeneric)
        writer.name("shippingIcon")
        nullableDrawableAdapter.toJson(writer, value_.shippingIcon)
        writer.name("starEmpty")
        drawableAdapter.toJson(writer, value_.starEmpty)
        writer.name("starFull")
        drawableAdapter.toJson(writer, value_.starFull)
        writer.name("remove")
        drawableAdapter.toJson(writer, value_.remove)
        writer.name("edit")
        nullableDrawableAdapter.toJson(writer, value_.edit)
        writer.name("pushPrompt")
        nullableDrawableAdapter.toJson(writer, value_.pushPrompt)
        writer.name("location")
        nullableDrawableAdapter.toJson(writer, value_.location)
        writer.endObject()
    }

    /**
     * 40 is the exact result length: the 21-character prefix, the 18-character type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LocalAppStyleIcons").append(')')
    }
}
