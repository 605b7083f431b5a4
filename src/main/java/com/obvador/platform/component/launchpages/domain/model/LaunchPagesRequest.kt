package com.obvador.platform.component.launchpages.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which launch pages to load: the live ones, or the preview named by [preview] when [isPreview].
 */
@Parcelize
data class LaunchPagesRequest(
    val preview: String? = null,
    val isPreview: Boolean = false
) : Parcelable
