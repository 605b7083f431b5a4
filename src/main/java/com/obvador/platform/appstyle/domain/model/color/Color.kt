package com.obvador.platform.appstyle.domain.model.color

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A color of the app style, as the hex string the server or style file gives (e.g. "#FF0000").
 */
@Parcelize
data class Color(val value: String) : Parcelable
