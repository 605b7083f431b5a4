package com.obvador.platform.view.account.login

import com.hottopic.android.R

/** The login gate activity's views. */
object LoginLayoutIds {
    val LOGIN_GATE_NAV_HOST = R.id.login_gate_nav_host
    val LOGIN_NAV_HOST = R.id.login_nav_host
    val TOOLBAR = R.id.toolbar
}

/** The login gate's layouts. */
object LoginLayouts {
    val LOGIN_GATE_ACTIVITY = R.layout.login_gate_activity_layout
    val LOGIN_ACTIVITY = R.layout.login_activity_layout
}

/** The login gate's screen names. */
object LoginScreenModels {
    val LOGIN_GATE = R.string.login_gate_title
    val LOGIN = R.string.login_title
}
