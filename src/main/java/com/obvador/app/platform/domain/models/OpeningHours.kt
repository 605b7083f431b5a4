package com.obvador.app.platform.domain.models

import java.io.Serializable

/**
 * Opening and closing times of a store for each weekday, as the text to show (e.g. "09:00").
 * A day without times has null for both.
 */
data class OpeningHours(
    val mondayOpen: String?,
    val mondayClose: String?,
    val tuesdayOpen: String?,
    val tuesdayClose: String?,
    val wednesdayOpen: String?,
    val wednesdayClose: String?,
    val thursdayOpen: String?,
    val thursdayClose: String?,
    val fridayOpen: String?,
    val fridayClose: String?,
    val saturdayOpen: String?,
    val saturdayClose: String?,
    val sundayOpen: String?,
    val sundayClose: String?
) : Serializable
