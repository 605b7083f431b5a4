/*
 * Holds an input field slot component from the network: type, title, initial text, hint, whether
 * it is required, validation rules, actions on text change, a key and custom data.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentTextField(
    val type: String?,
    val title: String?,
    val text: String?,
    val hint: String?,
    val required: Boolean?,
    val validation: List<NetworkSlotComponentTextFieldValidation>?,
    val onTextChange: List<NetworkDynamicAction>?,
    val key: String?,
    val customData: Map<String, Any?>?
)
