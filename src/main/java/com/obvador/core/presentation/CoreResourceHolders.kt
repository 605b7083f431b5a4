package com.obvador.core.presentation

import com.hottopic.android.R

/** Layouts of the core views. */
object CoreLayouts {
    @JvmField val viewPageIndicator = R.layout.view_page_indicator
}

/** View ids that the core views look up. */
object CoreIds {
    @JvmField val composeView = R.id.compose_view
}
