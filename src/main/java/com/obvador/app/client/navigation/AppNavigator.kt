package com.obvador.app.client.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Hot Topic's screen-to-screen navigation, from [activity]. */
class AppNavigator(private val activity: Activity) {

    /** The reviews of a product. */
    fun openReviews(productId: String) {
        activity.startActivity(
            Intent().setClassName(activity, REVIEWS).putExtra("productId", productId)
        )
    }

    /** A content page, by the app's content deep link. */
    fun openPage(pageId: Int, title: String) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://content/$pageId")).setPackage(activity.packageName)
                .putExtra(Intent.EXTRA_TITLE, title)
        )
    }

    companion object {
        private const val REVIEWS = "com.obvador.platform.view.reviews.reviewdetail.ui.ReviewDetailActivity"
    }
}
