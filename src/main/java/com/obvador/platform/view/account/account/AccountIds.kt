package com.obvador.platform.view.account.account

import com.hottopic.android.R

/** The account hub's layouts. */
object AccountLayoutIds {
    val accountActivityLayout = R.layout.account_activity_layout
    val accountFragmentLayout = R.layout.account_fragment_layout
    val ACCOUNT = R.layout.view_account
    val SHIMMER = R.layout.shimmer_account
}

/** The views of the account hub's layouts. */
object AccountViewIds {
    val navHost = R.id.nav_host
    val toolbar = R.id.toolbar
    val accountView = R.id.account_view
    val ERROR_SCREEN = R.id.error_screen
    val SHIMMER = R.id.shimmer
    val RECYCLER = R.id.recycler_view
}

/** The account view's data-binding variables. */
object AccountBindingIds {
    val VIEW_MODEL = com.obvador.platform.view.product.detail.BR.viewModel
}

/** The account hub's texts. */
object AccountDefaults {
    val toolbarTitle = R.string.account_title
    val MESSAGE = R.string.account_signed_out
}
