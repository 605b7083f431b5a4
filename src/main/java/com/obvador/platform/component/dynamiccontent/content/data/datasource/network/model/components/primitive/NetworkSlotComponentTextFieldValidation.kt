package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.squareup.moshi.JsonClass

/**
 * Json model for a text field validation rule.
 *
 * @property regex the regex to validate the text
 * @property errorMessage the error message for text that does not match the regex
 */
@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentTextFieldValidation(
    val regex: String?,
    val errorMessage: String?
)
