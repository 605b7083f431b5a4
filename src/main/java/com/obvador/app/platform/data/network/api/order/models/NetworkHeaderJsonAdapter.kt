/*
 * Converts NetworkHeader to and from a JSON object with two string keys, "name" and "value". While
 * reading, fromJson tracks which keys were actually present in a bit mask. It uses the mask to
 * pick between the plain constructor and the Kotlin defaults constructor, so absent keys take
 * NetworkHeader's declared defaults instead of null. The defaults constructor is looked up once
 * and cached in constructorRef.
 */
package com.obvador.app.platform.data.network.api.order.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

public class NetworkHeaderJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkHeader>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("NetworkHeader").append(')') }

    public override fun fromJson(reader: JsonReader): NetworkHeader {
        var name: String? = null
        var value: String? = null
        // Every bit starts set, which means no parameter has been supplied yet. Bit 0 stands for
        // name and bit 1 for value.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // name
                    name = this.nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed on as null rather than replaced by a default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // value
                    value = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. For example, if only "name" is present, the
        // mask is -1 and 0xfffffffe, which is 0xfffffffe. That does not match, so the reflective
        // path runs with bit 1 still set and value gets its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are provided, invoke the primary constructor directly.
            NetworkHeader(
                name = name,
                value = value
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NetworkHeader> = this.constructorRef ?:
                NetworkHeader::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                    // Two threads that arrive here together may each look up the constructor. Both
                    // get the same constructor, and whichever write lands last is kept.
                    this.constructorRef = it
                }
            localConstructor.newInstance(name, value, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: NetworkHeader?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("value")
        this.nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * Marked volatile so a constructor cached by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkHeader>? = null
}
