/*
 * Gives Android resource ids of this app module fixed names, so platform code can reach them
 * without this module's R class. Java callers reach them as static fields through @JvmField. Each
 * field holds an int id, not the resource, so callers resolve it through Resources, inflation or a
 * view lookup. Objects are grouped by resource type, except for one menu id placed in ViewIds.
 */
package com.obvador.app.platform

import com.hottopic.android.R

/** Layout ids of the platform screens. */
object LayoutIds {
    /**
     * Names mix camelCase, snake case and upper snake case. Callers use them exactly as declared,
     * so renaming a field breaks its callers.
     */
    @JvmField val activitySplash = R.layout.activity_splash
    @JvmField val activityMyAccount = R.layout.activity_my_account
    @JvmField val activityModularPageList = R.layout.activity_modular_page_list
    @JvmField val lifestyleOrderHistoryActivity = R.layout.lifestyle_order_history_activity
    @JvmField val poqAddressBook = R.layout.poq_address_book
    @JvmField val statePicker = R.layout.state_picker
    /**
     * The field name differs from the resource name view_country_picker, so search for both when
     * tracing its uses.
     */
    @JvmField val LAYOUT_COUNTRY_PICKER_VIEW = R.layout.view_country_picker
    @JvmField val activityBottomNavigation = R.layout.activity_bottom_navigation
    @JvmField val badgeCount = R.layout.view_badge_count
    @JvmField val badgeDot = R.layout.view_badge_dot
    @JvmField val activity_search_by_zip_code = R.layout.activity_search_by_zip_code
    @JvmField val activity_find_store = R.layout.activity_find_store
    @JvmField val activity_favourite_store = R.layout.activity_favourite_store
    @JvmField val VIDEO_BANNER = R.layout.video_banner_view
    @JvmField val STORIES_CAROUSEL = R.layout.stories_carousel_view
    @JvmField val STORIES_PLACEHOLDER = R.layout.stories_carousel_placeholder_view
    /**
     * The tablet placeholder is a separate layout id rather than a qualified variant of
     * STORIES_PLACEHOLDER, so the caller chooses between the two.
     */
    @JvmField val STORIES_PLACEHOLDER_TABLET = R.layout.stories_carousel_placeholder_tablet_view
}

/** Build configuration flags that the platform screens read. */
object BooleanResources {
    /**
     * The id of a bool resource, not the flag itself. Read it with Resources.getBoolean, and its
     * value can differ by resource qualifier.
     */
    @JvmField val IS_TABLET = R.bool.is_tablet
}

/** View ids that the platform screens look up. */
object ViewIds {
    /**
     * Ids to look up inside an inflated layout; which layout holds each id is not fixed here.
     */
    @JvmField val splashView = R.id.splash_view
    @JvmField val fragmentContainer = R.id.fragment_container
    @JvmField val myAccountFragmentContainer = R.id.my_account_fragment_container
    @JvmField val accountMenuItem = R.id.account_menu_item
    @JvmField val actionCart = R.id.action_cart
    @JvmField val orderHistoryList = R.id.order_history_list
    @JvmField val orderHistoryProgressBar = R.id.order_history_progress_bar
    @JvmField val orderHistoryEmptyContainerView = R.id.order_history_empty_container_view
    @JvmField val orderHistoryEditTextSearch = R.id.order_history_edit_text_search
    @JvmField val orderHistoryLayout = R.id.order_history_layout
    @JvmField val progressBar = R.id.progress_bar
    @JvmField val recyclerView = R.id.recycler_view
    @JvmField val addButton = R.id.add_button
    @JvmField val emptyStateView = R.id.empty_state_view
    /**
     * The zip search ids share a prefix and are kept together with the activity_search_by_zip_code
     * layout id in LayoutIds.
     */
    @JvmField val zip_search_root = R.id.zip_search_root
    @JvmField val zip_search_toolbar = R.id.zip_search_toolbar
    @JvmField val zip_search_input = R.id.zip_search_input
    @JvmField val zip_search_clear = R.id.zip_search_clear
    @JvmField val zip_search_progress = R.id.zip_search_progress
    @JvmField val zip_search_message = R.id.zip_search_message
    @JvmField val zip_search_results = R.id.zip_search_results
    /**
     * These field names drop the activity_ prefix and the _bar, _layout and _view_pager endings of
     * the resource names. Search for the R name when tracing them in layouts.
     */
    @JvmField val find_store_progress = R.id.activity_find_store_progress_bar
    @JvmField val find_store_tabs = R.id.activity_find_store_tab_layout
    @JvmField val find_store_pager = R.id.activity_find_store_view_pager
    @JvmField val action_find_store = R.id.action_find_store
    /**
     * The favourite store ids are kept together with the activity_favourite_store layout id in
     * LayoutIds.
     */
    @JvmField val favourite_store_map = R.id.favourite_store_map
    @JvmField val favourite_store_content = R.id.favourite_store_content
    @JvmField val favourite_store_list_fab = R.id.favourite_store_list_fab
    @JvmField val favourite_store_map_fab = R.id.favourite_store_map_fab
    @JvmField val favourite_store_progress = R.id.favourite_store_progress
    @JvmField val favourite_store_map_layout = R.id.favourite_store_map_layout
    @JvmField val favourite_store_list_layout = R.id.favourite_store_list_layout
    @JvmField val favourite_store_directions = R.id.favourite_store_directions
    @JvmField val favourite_store_find_button = R.id.favourite_store_find_button
    @JvmField val favourite_store_name = R.id.favourite_store_name
    @JvmField val favourite_store_date = R.id.favourite_store_date
    @JvmField val favourite_store_open_time = R.id.favourite_store_open_time
    @JvmField val favourite_store_close_time = R.id.favourite_store_close_time
    @JvmField val contentContainer = R.id.content_container
    @JvmField val inStoreComposeView = R.id.in_store_compose_view
    /**
     * Holds a menu resource id even though it sits among view ids, so it goes to menu inflation,
     * not a view lookup.
     */
    @JvmField val toolbarMenu = R.menu.home_toolbar_menu
    @JvmField val toolbar = R.id.toolbar
    @JvmField val bottomNavigationView = R.id.bottom_navigation
    @JvmField val badgeCountText = R.id.badge_count_text
    @JvmField val badgeDotView = R.id.badge_dot_view
    /**
     * Five fixed bottom navigation item ids; only these five can be addressed by id from here.
     */
    @JvmField val navItemFirst = R.id.nav_item_first
    @JvmField val navItemSecond = R.id.nav_item_second
    @JvmField val navItemThird = R.id.nav_item_third
    @JvmField val navItemFourth = R.id.nav_item_fourth
    @JvmField val navItemFifth = R.id.nav_item_fifth
    @JvmField val VIDEO_VIEW = R.id.video_view
}

/** Strings that the platform screens use. */
object AppStrings {
    /**
     * String resource ids; resolve them with getString so the text follows the device locale.
     */
    @JvmField val splashScreenName = R.string.splash_screen_name
    @JvmField val defaultPageTitle = R.string.default_page_title
    @JvmField val errorTitle = R.string.title_error
    @JvmField val ok = R.string.action_ok
    @JvmField val badgeOverflow = R.string.badge_overflow
    @JvmField val itemBadgeDescription = R.string.item_badge_description
    @JvmField val speech_not_supported = R.string.speech_not_supported
    @JvmField val find_store_title = R.string.find_store_title
    @JvmField val favourite_store_title = R.string.favourite_store_title
    @JvmField val location_permission_title = R.string.location_permission_title
    @JvmField val location_permission_message = R.string.location_permission_message
    /**
     * Country popup strings use upper snake case field names, unlike the camelCase entries above.
     */
    @JvmField val COUNTRY_SWITCHER_POPUP_CHANGED_COUNTRY_SUCCESSFULLY = R.string.country_switcher_popup_changed_country_successfully
    @JvmField val PRODUCT_OVERVIEW_COUNTRY_POPUP_DIALOG_MSG = R.string.product_overview_country_popup_dialog_msg
    @JvmField val PRODUCT_OVERVIEW_COUNTRY_POPUP_DIALOG_YES_BUTTON = R.string.product_overview_country_popup_dialog_yes_button
    @JvmField val PRODUCT_OVERVIEW_COUNTRY_POPUP_DIALOG_NO_BUTTON = R.string.product_overview_country_popup_dialog_no_button
    @JvmField val PRODUCT_OVERVIEW_COUNTRY_POPUP_DIALOG_LANGUAGE_MSG = R.string.product_overview_country_popup_dialog_language_msg
    @JvmField val PRODUCT_OVERVIEW_COUNTRY_POPUP_CHANGE_LANGUAGE_BUTTON = R.string.product_overview_country_popup_change_language_button
    /**
     * Two screen-name string ids, used by their names as they stand.
     */
    @JvmField val SCREEN_NAME_CS_01 = R.string.screen_name_cs_01
    @JvmField val SCREEN_NAME_CS_02 = R.string.screen_name_cs_02
    @JvmField val VIDEO_CONTENT_DESCRIPTION = R.string.video_banner_content_description
    /**
     * An ordinary string id like the others, resolved through getString even though it is named a
     * script.
     */
    @JvmField val myAccountWebViewScript = R.string.my_account_web_view_script
    @JvmField val myAccountPageTitle = R.string.my_account_page_title
}

/** Colours that the store screens tint their icons with. */
object IconIds {
    /**
     * Colour resource ids, not colour values; resolve them, for example with
     * ContextCompat.getColor, before tinting.
     */
    @JvmField val phone = R.color.store_details_call_tint
    @JvmField val directions = R.color.store_details_directions_tint
}
