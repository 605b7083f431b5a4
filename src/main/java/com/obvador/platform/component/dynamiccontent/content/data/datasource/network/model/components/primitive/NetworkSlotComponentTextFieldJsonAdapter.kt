/*
 * Converts a text field component between JSON and NetworkSlotComponentTextField with Moshi. The
 * five delegate adapters are looked up once in the constructor. fromJson matches each JSON name to
 * an option index and reads its value through the matching delegate. toJson writes the same nine
 * names back in a fixed order. No field changes after construction, so one instance can serve
 * repeated reads and writes.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A json adapter for [NetworkSlotComponentTextField].
 * Unknown names are skipped and missing values stay null.
 */
internal class NetworkSlotComponentTextFieldJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSlotComponentTextField>() {

    /**
     * The index order here is the contract with the when branches in fromJson: "type" is 0 and
     * "customData" is 8. Inserting or reordering a name without renumbering the branches sends
     * values into the wrong variables.
     */
    private val options = JsonReader.Options.of(
        "type",
        "title",
        "text",
        "hint",
        "required",
        "validation",
        "onTextChange",
        "key",
        "customData"
    )

    /**
     * One String adapter serves type, title, text, hint and key. The name passed is only a label
     * for Moshi's error messages, and Moshi's String adapter reads a JSON null as null.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * The boxed Boolean class is used because Moshi's primitive boolean adapter rejects JSON null,
     * while the boxed one returns null for requiredValue.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "required")
    private val validationListAdapter: JsonAdapter<List<NetworkSlotComponentTextFieldValidation>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NetworkSlotComponentTextFieldValidation::class.java
            ),
            emptySet(),
            "validation"
        )
    private val actionListAdapter: JsonAdapter<List<NetworkDynamicAction>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NetworkDynamicAction::class.java
            ),
            emptySet(),
            "onTextChange"
        )
    private val customDataAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "customData"
        )

    @Suppress("NestedBlockDepth")
    override fun fromJson(reader: JsonReader): NetworkSlotComponentTextField {
        reader.beginObject()
        var typeValue: String? = null
        var titleValue: String? = null
        var textValue: String? = null
        var hintValue: String? = null
        var requiredValue: Boolean? = null
        var validationValue: List<NetworkSlotComponentTextFieldValidation>? = null
        var onTextChangeValue: List<NetworkDynamicAction>? = null
        var keyValue: String? = null
        var customDataValue: Map<String, Any?>? = null
        while (reader.hasNext()) {
            // selectName returns the matched index, or -1 without consuming the name. A repeated
            // name overwrites the earlier value: {"hint":"a","hint":"b"} ends with hintValue "b".
            when (reader.selectName(options)) {
                -1 -> {
                    // Both skips are needed. skipName consumes the unmatched name and skipValue
                    // discards its whole value, nested objects included, so the loop stays aligned
                    // on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> typeValue = stringAdapter.fromJson(reader)
                1 -> titleValue = stringAdapter.fromJson(reader)
                2 -> textValue = stringAdapter.fromJson(reader)
                3 -> hintValue = stringAdapter.fromJson(reader)
                4 -> requiredValue = booleanAdapter.fromJson(reader)
                5 -> validationValue = validationListAdapter.fromJson(reader)
                6 -> onTextChangeValue = actionListAdapter.fromJson(reader)
                7 -> keyValue = stringAdapter.fromJson(reader)
                8 -> customDataValue = customDataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must follow the model constructor's
        // parameters.
        return NetworkSlotComponentTextField(
            typeValue,
            titleValue,
            textValue,
            hintValue,
            requiredValue,
            validationValue,
            onTextChangeValue,
            keyValue,
            customDataValue
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSlotComponentTextField?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, even for null fields. Moshi drops a name with a null value unless
        // the writer has serializeNulls on.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("hint")
        stringAdapter.toJson(writer, value_.hint)
        writer.name("required")
        booleanAdapter.toJson(writer, value_.required)
        writer.name("validation")
        validationListAdapter.toJson(writer, value_.validation)
        writer.name("onTextChange")
        actionListAdapter.toJson(writer, value_.onTextChange)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * The StringBuilder capacity only sizes its buffer and does not change the returned label.
     */
    override fun toString(): String =
        StringBuilder(51).append("GeneratedJsonAdapter(").append("NetworkSlotComponentTextField").append(')')
            .toString()
}
