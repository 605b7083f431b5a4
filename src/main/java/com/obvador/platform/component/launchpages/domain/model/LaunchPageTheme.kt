package com.obvador.platform.component.launchpages.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Sealed class representing the different theme configurations for a launch page.
 *
 * @property OnLight Represents the light theme configuration.
 * @property OnDark Represents the dark theme configuration.
 */
@Keep
sealed class LaunchPageTheme : Parcelable {

    /**
     * Unparcelling yields the same singleton, so equality with OnLight holds after a round trip.
     */
    @Parcelize
    data object OnLight : LaunchPageTheme()

    /**
     * No state is written; the class name alone identifies it.
     */
    @Parcelize
    data object OnDark : LaunchPageTheme()
}
