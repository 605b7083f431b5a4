package com.obvador.app.client.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.preference.PreferenceManager
import com.obvador.app.client.presentation.forgotpassword.HotTopicForgotPasswordActivity
import com.obvador.app.client.presentation.login.HotTopicLoginActivity
import com.obvador.app.client.presentation.store.details.HotTopicStoreDetailsActivity
import com.obvador.app.client.presentation.webview.HotTopicWebViewActivity
import com.obvador.app.client.view.account.LockedAccountActivity
import com.obvador.app.client.view.product.bopis.BopisStoresActivity
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity
import com.obvador.app.client.view.productlist.ui.HotTopicProductListFromProductDetailActivity
import com.obvador.app.client.view.product.writereview.ui.WriteReviewsActivity
import com.obvador.platform.content.dynamiccontent.view.DynamicContentPageActivity
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.view.reviews.reviewdetail.model.ReviewDetailArgs
import com.obvador.platform.view.reviews.reviewdetail.ui.ReviewDetailActivity

/** The client layer's screen-to-screen navigation, from [activity]. */
class AppNavigator(private val activity: Activity) {

    fun navigateToForgotPassword(email: String?) {
        activity.startActivity(
            if (email.isNullOrBlank()) HotTopicForgotPasswordActivity.createIntent(activity)
            else HotTopicForgotPasswordActivity.createIntentWithEmail(activity, email)
        )
    }

    fun navigateToLockedAccount() {
        activity.startActivity(LockedAccountActivity.createIntent(activity))
    }

    /** Sign-in done: the sign-in screen closes with OK, back to where it was opened from. */
    fun closeLogin() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /** Home (the bottom navigation), on top of a cleared task; [deepLink] is opened there when given. */
    fun navigateToHome(deepLink: String) {
        val intent = Intent().setClassName(activity, HOME)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (deepLink.isNotEmpty()) intent.data = Uri.parse(deepLink)
        activity.startActivity(intent)
    }

    /** Opens a web link on the web view screen; a blank one does nothing. */
    fun openLink(context: Context, url: String) {
        if (url.isBlank()) return
        context.startActivity(HotTopicWebViewActivity.createWebViewIntent(context, null, url))
    }

    /** Checkout of the bag's [total] with its [promoCodes] (comma separated): native when the remote setting says so, else on the web. */
    fun openCheckout(total: Float, promoCodes: String) {
        val native = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(NATIVE_CHECKOUT_SETTING, false)
        activity.startActivity(
            Intent().setClassName(activity, if (native) NATIVE_CHECKOUT else WEB_CHECKOUT)
                .putExtra("paramCartTotal", total).putExtra("paramVouchers", promoCodes)
        )
    }

    /** The reset-password page is left: to the sign-in screen, which notes a saved password when [success]. */
    fun navigateAfterSave(context: Context, success: Boolean) {
        context.startActivity(HotTopicLoginActivity.createIntentWithResetSuccess(context, success))
    }

    /** The password change was cancelled: to the sign-in screen, without the note. */
    fun navigateAfterCancel(context: Context, success: Boolean) = navigateAfterSave(context, success)

    /** The reset link has expired: the forgot-password screen, for [email] when known. */
    fun navigateAfterExpired(email: String) = navigateToForgotPassword(email)

    /** The reviews of a product. */
    fun openReviews(productId: String) {
        activity.startActivity(ReviewDetailActivity.createFirstScreenIntent(activity, ReviewDetailArgs(productId)))
    }

    /** Writing a review of a product. */
    fun openWriteReview(productId: String) {
        activity.startActivity(WriteReviewsActivity.createIntent(activity, productId))
    }

    /** All products that [recommenderName] picks for [productId]. */
    fun openRecommendations(context: Context, productId: String?, recommenderName: String, title: String) {
        val intent = Intent().setClassName(context, RECOMMENDATIONS)
            .putExtra("recommenderName", recommenderName).putExtra("title", title)
        if (productId != null) intent.putExtra("productId", productId)
        context.startActivity(intent)
    }

    /**
     * A product's detail, from a card at [position] of a carousel, its image ([imageUrl]) shared
     * with the detail's gallery; [productName] is the card's, the screen loads its own.
     */
    fun openProductDetail(
        position: Int,
        productId: String,
        productName: String,
        source: String,
        imageUrl: String?,
        vararg sharedElements: Pair<View, String>,
    ) {
        val args = ProductDetailArgs.create(productId = productId, source = source, url = imageUrl)
        val options = if (sharedElements.isEmpty()) null
        else ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElements).toBundle()
        activity.startActivity(HotTopicProductDetailActivity.createIntent(activity, args), options)
    }

    /** The products with [productIds], all on one screen titled [title] (a carousel's "view all"). */
    fun openProductList(context: Context, productIds: List<String>, title: String) {
        context.startActivity(HotTopicProductListFromProductDetailActivity.createIntent(context, productIds, title))
    }

    /** A content page, on its screen. */
    fun openPage(pageId: Int, title: String) {
        activity.startActivity(DynamicContentPageActivity.createIntent(activity, pageId.toString(), title))
    }

    /** A store's details, by its (external) id. */
    fun navigateToStoreDetails(storeId: String) {
        activity.startActivity(HotTopicStoreDetailsActivity.createIntent(activity, storeId.toIntOrNull() ?: 0, storeId))
    }

    /** The pick-up store picker for one product variant ([sku]); the store chosen there becomes the customer's store. */
    fun openStoreSelection(sku: String, notAvailableShipToStore: Boolean?, name: String, size: String?, color: String?, storeId: String?) {
        activity.startActivity(BopisStoresActivity.createIntent(activity, sku, notAvailableShipToStore, name, size, color, storeId))
    }

    companion object {
        private const val RECOMMENDATIONS = "com.obvador.app.client.view.recommendations.ui.HotTopicRecommendationsDetailActivity"
        const val NATIVE_CHECKOUT_SETTING = "isNativeCheckoutEnabled"
        private const val NATIVE_CHECKOUT = "com.obvador.platform.view.checkout.nativecheckout.checkout.view.NativeCheckoutActivity"
        private const val WEB_CHECKOUT = "com.obvador.app.client.view.checkout.webcheckout.ui.HotTopicWebCheckoutActivity"
        private const val HOME = "com.obvador.app.client.presentation.main.ui.HotTopicBottomNavigationActivity"
    }
}
