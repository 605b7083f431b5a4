/*
 * Collects the account hub's resource ids in four objects: layouts, views, data-binding variables
 * and strings. Several names resolve to the same resource: navHostFragment and nav_host_fragment,
 * scrollView and scroll_view, ERROR_SCREEN and errorScreen, and VIEW_MODEL and viewModel. Either
 * name of such a pair can be used.
 */
package com.obvador.platform.view.account.account

import com.hottopic.android.R

/** The account hub's layouts. */
object AccountLayoutIds {
    val accountActivityLayout = R.layout.account_activity_layout
    val accountFragmentLayout = R.layout.account_fragment_layout
    val ACCOUNT = R.layout.view_account
    val SHIMMER = R.layout.shimmer_account
    val activityEditProfile = R.layout.activity_edit_profile
    val fragmentEditProfile = R.layout.fragment_edit_profile
    val viewEditProfile = R.layout.view_edit_profile
    val activity_register = R.layout.activity_register
    val fragment_register = R.layout.fragment_register
    val view_register = R.layout.view_register
}

/** The views of the account hub's layouts. */
object AccountViewIds {
    val navHost = R.id.nav_host
    val toolbar = R.id.toolbar
    val accountView = R.id.account_view
    val ERROR_SCREEN = R.id.error_screen
    val SHIMMER = R.id.shimmer
    val RECYCLER = R.id.recycler_view
    val navHostFragment = R.id.nav_host_fragment
    /**
     * Same id as navHostFragment.
     */
    val nav_host_fragment = R.id.nav_host_fragment
    val editProfileView = R.id.edit_profile_view
    val registerView = R.id.register_view
    val scrollView = R.id.scroll_view
    /**
     * Same id as scrollView.
     */
    val scroll_view = R.id.scroll_view
    /**
     * Same id as ERROR_SCREEN.
     */
    val errorScreen = R.id.error_screen
    val submitButton = R.id.submit_button
    val container = R.id.container
    val btn_submit = R.id.btn_submit
    val text_view = R.id.text_view
    val retype_password_view = R.id.retype_password_view
}

/** The account view's data-binding variables. */
object AccountBindingIds {
    /**
     * These binding variable ids come from the BR class of the product detail package, and
     * VIEW_MODEL and viewModel hold the same id.
     */
    val VIEW_MODEL = com.obvador.platform.view.product.detail.BR.viewModel
    val viewModel = com.obvador.platform.view.product.detail.BR.viewModel
    val registerViewModel = com.obvador.platform.view.product.detail.BR.registerViewModel
    val windowSizeClass = com.obvador.platform.view.product.detail.BR.windowSizeClass
}

/** The account hub's texts. */
object AccountDefaults {
    val toolbarTitle = R.string.account_title
    val MESSAGE = R.string.account_signed_out
    val editProfileTitle = R.string.edit_account_title
    val navigationAnnouncement = R.string.edit_profile_register_announcement
    val register = R.string.register_title
}
