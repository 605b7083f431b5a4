package com.obvador.platform.component.launchpages.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Sealed class representing different templates of a launch page.
 *
 * @property BackgroundImage Represents a launch page template with a background image.
 * @property TopImage Represents a launch page template with a top image.
 */
@Keep
sealed class LaunchPageTemplate : Parcelable {

    /**
     * Parcelize restores an object as its single instance, so equality checks and when branches
     * still match.
     */
    @Parcelize
    data object BackgroundImage : LaunchPageTemplate()

    /**
     * Nothing is written for the object's state; only its class identifies it.
     */
    @Parcelize
    data object TopImage : LaunchPageTemplate()
}
