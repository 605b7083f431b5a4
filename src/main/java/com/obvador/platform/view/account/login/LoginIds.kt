package com.obvador.platform.view.account.login

import com.hottopic.android.R

/** The login gate activity's views. */
object LoginLayoutIds {
    val LOGIN_GATE_NAV_GRAPH = R.id.login_gate_nav_host
    val TOOLBAR = R.id.toolbar
}

/** The login gate's layouts. */
object LoginLayouts {
    val LOGIN_GATE_ACTIVITY = R.layout.login_gate_activity_layout
}

/** The login gate's screen names. */
object LoginScreenModels {
    val LOGIN_GATE = R.string.login_gate_title
}
