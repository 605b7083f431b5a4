package com.obvador.platform.view.account.loyalty

import com.hottopic.android.R

/** The loyalty screens' layouts. */
object LoyaltyLayouts {
    val ACTIVITY = R.layout.loyalty_activity_layout
}

/** The loyalty activity's navigation host. */
object LoyaltyNavigationIds {
    val NAV_HOST = R.id.loyalty_nav_host
}

/** The loyalty screens' titles (also their tracked names). */
object LoyaltyScreenIds {
    val CLUB_CARD = R.string.loyalty_club_card_title
    val REWARDS = R.string.loyalty_rewards_title
    val REWARD_DETAILS = R.string.loyalty_reward_details_title
    val ACTIVITIES = R.string.loyalty_activities_title
}
