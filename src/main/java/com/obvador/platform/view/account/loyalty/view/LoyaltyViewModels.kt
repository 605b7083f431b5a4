/*
 * Drives the loyalty screens. An activity-level class picks the graph's start screen from an
 * intent extra. Four fragment view factories built on LoyaltyPresenter show the club card, the
 * rewards list, one reward's details and the activities list. Each one inflates its layout, sets
 * the shared message field to that layout's message view and then calls load. load runs the
 * backend calls in a coroutine bound to the fragment's view, shows failures in that message, and
 * leaves the lists to be cleared and refilled with row. The rewards list opens a reward's details
 * by passing its id, and redeem actions redraw from the list the backend returns.
 */
package com.obvador.platform.view.account.loyalty.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.hottopic.android.R
import com.obvador.app.client.presentation.loyalty.LoyaltyDetailsActivity
import com.obvador.app.client.presentation.myaccount.CircleBalanceView
import com.obvador.platform.component.account.data.datasource.network.api.AccountContentApi
import com.obvador.platform.component.loyalty.data.datasource.network.api.LoyaltyApi
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkActivity
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkRedeemActivityRequest
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkRedeemRewardRequest
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkReward
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.view.account.account.viewmodel.AccountViewModel
import com.obvador.platform.view.account.account.viewmodel.userHeaders
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

/** Starts the loyalty graph on the screen that the intent names (0 club card, 1 activities, 2 rewards). */
open class LoyaltyActivityViewModel {
    /**
     * The graph is inflated rather than set by id so that its start destination can be changed
     * before it is installed.
     */
    open fun initialize(navController: NavController, intent: Intent) {
        val graph = navController.navInflater.inflate(R.navigation.loyalty_nav_graph)
        graph.setStartDestination(
            when (intent.getIntExtra("initialLoyaltyScreen", 0)) {
                1 -> R.id.loyaltyActivitiesFragment
                2 -> R.id.loyaltyRewardsFragment
                else -> R.id.loyaltyClubCardFragment
            }
        )
        // The intent's extras become the start screen's arguments.
        navController.setGraph(graph, intent.extras)
    }
}

/** The common work of the loyalty screens: backend calls for the signed-in member while the view lives, rows, messages. */
abstract class LoyaltyPresenter(protected val provider: ParameterProvider, protected val users: UserRepository) :
    FragmentViewFactory {

    /**
     * Each screen sets this in createView before calling load. While it is null, load neither
     * clears nor reports messages.
     */
    protected var message: TextView? = null

    /**
     * The request headers for the signed-in member, built from the user repository.
     */
    protected fun headers() = userHeaders(users)

    /** Runs [block] while the fragment's view lives; a refusal of the backend is shown with its message. */
    protected fun load(block: suspend () -> Unit) {
        val fragment = provider.get()
        // The coroutine runs in the view lifecycle scope, so it is cancelled when the fragment's
        // view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                // A previous error or success text is cleared at the start of every load,
                // including a redeem.
                message?.text = null
                block()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that leaving the screen ends the coroutine instead
                // of being shown as a failure.
                throw e
            } catch (e: Exception) {
                // An HTTP refusal shows the backend's own message. Any other exception, or a
                // refusal without a message, shows the generic load-failed text.
                message?.text = refusal(e) ?: fragment.getString(R.string.loyalty_load_failed)
            }
        }
    }

    /** A row of [container]: a title, a detail line, an action on tap when given. */
    protected fun row(container: LinearLayout, title: String, detail: String?, open: (() -> Unit)? = null) {
        val view = LayoutInflater.from(container.context).inflate(R.layout.account_item, container, false)
        view.findViewById<TextView>(R.id.account_item_title)!!.text = title
        view.findViewById<TextView>(R.id.account_item_detail)!!.apply {
            text = detail
            // A null or empty detail hides the line, so both look the same.
            visibility = if (detail.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Rows without an action get no click listener at all.
        open?.let { action -> view.setOnClickListener { action() } }
        container.addView(view)
    }

    /**
     * Reads the string through the current fragment, which must still be attached.
     */
    protected fun string(id: Int, vararg args: Any) = provider.get().getString(id, *args)

    /**
     * refusal parses the error body of an HttpException as JSON and returns its "message" field. A
     * non-HTTP error, a missing body, unparsable JSON or an empty message all give null.
     */
    companion object {
        /** The backend's message of a refused call. */
        fun refusal(e: Exception): String? = (e as? HttpException)?.response()?.errorBody()?.string()
            ?.let { runCatching { JSONObject(it).optString("message") }.getOrNull() }?.takeIf { it.isNotEmpty() }
    }
}

/**
 * The club card: the member's points to redeem and earned, the tier, the card's barcode and the
 * points history (orders, activities, redemptions), with the ways to the rewards, the activities
 * and the rewards details.
 */
open class ScreenState(provider: ParameterProvider, users: UserRepository, private val accountApi: AccountContentApi) :
    LoyaltyPresenter(provider, users) {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.loyalty_club_card, container, false)
        message = view.findViewById(R.id.loyalty_message)
        val points = view.findViewById<TextView>(R.id.loyalty_points)!!
        val tier = view.findViewById<TextView>(R.id.loyalty_tier)!!
        val balance = view.findViewById<CircleBalanceView>(R.id.loyalty_balance)!!
        val card = view.findViewById<TextView>(R.id.loyalty_card_number)!!
        val barcode = view.findViewById<ImageView>(R.id.barcode_image)!!
        val history = view.findViewById<LinearLayout>(R.id.loyalty_history)!!
        view.findViewById<View>(R.id.loyalty_rewards_button)!!.setOnClickListener {
            provider.get().findNavController().navigate(R.id.loyaltyRewardsFragment)
        }
        view.findViewById<View>(R.id.loyalty_activities_button)!!.setOnClickListener {
            provider.get().findNavController().navigate(R.id.loyaltyActivitiesFragment)
        }
        // Details open as a separate activity, outside the loyalty graph.
        view.findViewById<View>(R.id.loyalty_details_button)!!.setOnClickListener {
            it.context.startActivity(LoyaltyDetailsActivity.createIntent(it.context, false))
        }
        load {
            // The account call is an Rx single, waited for on the IO dispatcher. An account
            // without loyaltyInfo throws, and since that is not an HTTP refusal, load shows the
            // generic text.
            val info = accountApi.getAccountContent(headers(), emptyMap()).blockingGetOnIo().loyaltyInfo
                ?: throw IllegalStateException("not a member")
            val loyalty = AccountViewModel.uiLoyalty(info)
            points.text = string(R.string.loyalty_points_summary, loyalty.redeemablePoints, loyalty.totalPoints)
            // With a next tier, the line names the current tier, the points needed and the next
            // tier. At the top tier it shows only the current name, and with no current tier the
            // text is null.
            tier.text = loyalty.getCurrentTier()?.let { current ->
                loyalty.getNextTier()?.let { string(R.string.loyalty_tier_next, current.name, it.pointsNeededToReach, it.name) } ?: current.name
            }
            // The circle fills as the points approach the next tier (full at the top tier).
            val next = loyalty.getNextTier()
            // With 250 redeemable points and a next tier at 1000, progress is 250*100/1000 = 25.
            // Integer division rounds down, minOf caps the value at 100, and a non-positive
            // threshold gives 100 instead of dividing by zero.
            balance.setProgress(if (next == null || next.points <= 0) 100 else minOf(100, loyalty.redeemablePoints * 100 / next.points))
            card.text = loyalty.barcodeNumber
            barcode.setImageBitmap(barcodeOf(loyalty.barcodeNumber))
            // Cleared first, so a reload does not append the history a second time.
            history.removeAllViews()
            @Suppress("UNCHECKED_CAST")
            (info.customData?.get("pointsHistory") as? List<Map<String, Any?>>).orEmpty().asReversed().forEach {
                // Missing or non-numeric points show as 0, and a missing date or status shows as
                // empty text.
                val pts = (it["points"] as? Number)?.toInt() ?: 0
                row(history, "${it["title"]}", string(R.string.loyalty_history_entry, it["date"] ?: "", pts, it["status"] ?: ""))
            }
        }
        return view
    }

    private fun barcodeOf(number: String): Bitmap? {
        // An empty card number gives no bitmap, and the image is then left empty.
        if (number.isEmpty()) return null
        // The pixel array is sized from the returned matrix, not from the requested 600 by 150.
        val matrix = MultiFormatWriter().encode(number, BarcodeFormat.CODE_128, 600, 150)
        // Pixel i maps to column i % width and row i / width, in row order as createBitmap
        // expects. With width 600, index 601 is column 1 of row 1.
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}

/** Waits for an Rx single off the main thread (inside a coroutine of the screen). */
suspend fun <T : Any> io.reactivex.Single<T>.blockingGetOnIo(): T =
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { blockingGet() }

/** The rewards and the points left to redeem; a reward opens its details. */
open class LoyaltyRewardsViewModel(provider: ParameterProvider, users: UserRepository, private val api: LoyaltyApi) :
    LoyaltyPresenter(provider, users) {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.loyalty_list, container, false)
        message = view.findViewById(R.id.loyalty_message)
        val header = view.findViewById<TextView>(R.id.loyalty_header)!!
        val list = view.findViewById<LinearLayout>(R.id.loyalty_items)!!
        load {
            val rewards = api.getRewards(headers())
            // The balance comes from custom data, and a missing or non-numeric value shows as 0.
            header.text = string(R.string.loyalty_points_to_redeem, (rewards.customData?.get("redeemablePoints") as? Number)?.toInt() ?: 0)
            // Cleared so that a reload of the screen replaces the rows instead of adding to them.
            list.removeAllViews()
            rewards.rewards.orEmpty().forEach { reward ->
                row(list, reward.title.orEmpty(), statusOf(reward)) {
                    // The reward's id travels as "rewardId", the argument that
                    // LoyaltyRewardDetailsViewModel looks up.
                    provider.get().findNavController().navigate(R.id.loyaltyRewardDetailsFragment, bundleOf("rewardId" to reward.id))
                }
            }
        }
        return view
    }

    /**
     * A redeemed reward shows its voucher code (empty when absent), and any other reward shows its
     * cost, with 0 when amount is missing.
     */
    protected fun statusOf(reward: NetworkReward) =
        if (reward.isApplied == true) string(R.string.loyalty_reward_redeemed, reward.voucherCode.orEmpty())
        else string(R.string.loyalty_reward_cost, reward.amount ?: 0)
}

/** One reward: what it costs and gives; redeeming it spends the points, refused beyond the balance. */
open class LoyaltyRewardDetailsViewModel(provider: ParameterProvider, users: UserRepository, private val api: LoyaltyApi) :
    LoyaltyPresenter(provider, users) {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.loyalty_reward_details, container, false)
        message = view.findViewById(R.id.loyalty_message)
        // When the id is absent or matches no returned reward, show returns early and the screen
        // stays unfilled.
        val rewardId = provider.get().arguments?.getString("rewardId")
        val redeem = view.findViewById<TextView>(R.id.loyalty_redeem_button)!!
        // show is local so that both the first load and each redeem redraw the same views. It also
        // resets the redeem listener to the reward as last returned.
        fun show(rewards: List<NetworkReward>?) {
            val reward = rewards.orEmpty().firstOrNull { it.id == rewardId } ?: return
            view.findViewById<TextView>(R.id.loyalty_reward_title)!!.text = reward.title
            view.findViewById<TextView>(R.id.loyalty_reward_description)!!.text = reward.description
            view.findViewById<TextView>(R.id.loyalty_reward_status)!!.text =
                if (reward.isApplied == true) string(R.string.loyalty_reward_redeemed, reward.voucherCode.orEmpty())
                else string(R.string.loyalty_reward_cost, reward.amount ?: 0)
            // An already-redeemed reward hides the button, so it cannot be redeemed again from
            // this screen.
            redeem.visibility = if (reward.isApplied == true) View.GONE else View.VISIBLE
            redeem.setOnClickListener {
                load {
                    // The rewards list in the redeem response redraws the screen. A refusal, such
                    // as too few points, shows the backend's message through load.
                    show(api.redeemReward(headers(), NetworkRedeemRewardRequest(reward.voucherCode, reward.id, reward.amount, null)).rewards)
                    // This is set after show and after load cleared the message, so the success
                    // text stays visible.
                    message?.text = string(R.string.loyalty_reward_redeem_done)
                }
            }
        }
        load { show(api.getRewards(headers()).rewards) }
        return view
    }
}

/** The activities that earn points; completing one earns its points once. */
open class LoyaltyActivitiesViewModel(provider: ParameterProvider, users: UserRepository, private val api: LoyaltyApi) :
    LoyaltyPresenter(provider, users) {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.loyalty_list, container, false)
        message = view.findViewById(R.id.loyalty_message)
        view.findViewById<TextView>(R.id.loyalty_header)!!.setText(R.string.loyalty_activities_header)
        val list = view.findViewById<LinearLayout>(R.id.loyalty_items)!!
        // show clears and rebuilds the whole list, both on the first load and after each
        // completion.
        fun show(activities: List<NetworkActivity>?) {
            list.removeAllViews()
            activities.orEmpty().forEach { activity ->
                val done = activity.isApplied == true
                // A done activity shows the done text and gets no tap action. An open one
                // completes on tap and shows its points, with 0 when points are missing.
                row(list, activity.title.orEmpty(),
                    string(if (done) R.string.loyalty_activity_done else R.string.loyalty_activity_points, activity.points ?: 0),
                    if (done) null else {
                        {
                            load {
                                // The response's activities list replaces the displayed list, so
                                // the completed activity comes back as done and without an action.
                                show(api.redeemActivity(headers(), NetworkRedeemActivityRequest(null, activity.id, activity.title,
                                    activity.points, null)).activities)
                            }
                        }
                    })
            }
        }
        // The first fill of the list comes from the backend's current activities.
        load { show(api.getActivities(headers()).activities) }
        return view
    }
}
