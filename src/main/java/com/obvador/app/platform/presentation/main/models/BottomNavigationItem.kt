package com.obvador.app.platform.presentation.main.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/** One tab of the bottom navigation: its title, icon, optional badge and the screen it shows. */
class BottomNavigationItem(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val contentDescriptionRes: Int? = null,
    val badge: BottomNavigationBadge? = null,
    val createFragment: () -> Fragment,
)

/** A badge on a tab: a live count, or a dot shown while its flow says so. */
sealed class BottomNavigationBadge {
    class BadgeCount(val countFlow: Flow<Int>, @StringRes val contentDescription: Int? = null) : BottomNavigationBadge()
    class BadgeDot(val countFlow: Flow<Boolean>, @StringRes val contentDescription: Int? = null) : BottomNavigationBadge()
}
