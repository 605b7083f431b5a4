/*
 * Shows a signed-in customer's loyalty profile card, points-activity list and rewards list, styled
 * by the loyalty layout from the mobile config. onCreateView chooses between the sign-in prompt
 * and loading data. loadLoyalty fetches through LoyaltyFacade or reuses the profile cached on
 * CalvaFenApplication, and every fetched, redeemed or cached profile goes into updateProfile.
 * updateProfile fills the cards and then calls applyCustomerInfo, which applies fonts, labels and
 * the chosen points display. Activity history is paged by the shared nextStartMonth cursor: each
 * show-more button fetches the next page, and appendActivities adds its rows. Row and button
 * builders use the activity and inflater captured in onAttach, so they need the fragment to be
 * attached.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyActivityModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyActivityResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyCustomerInfo;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;
import com.calvafen.mobile.consumer.util.IconHelper;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.views.CircularProgressView;
import com.calvafen.mobile.consumer.views.LinearProgressView;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import dagger.android.support.AndroidSupportInjection;

import java.math.BigDecimal;
import java.util.Currency;

import javax.inject.Inject;

/**
 * A fragment that shows the user's loyalty profile, point activity and rewards.
 */
public class LoyaltyFragment extends LoggingFragment {
    private static final Logger LOG = new Logger(LoyaltyFragment.class);

    private CardView profileCard;
    private CardView pointsCard;
    private CardView rewardsCard;
    private FrameLayout circularProgressLayout;
    private FrameLayout linearProgressLayout;
    private TextView firstNameView;
    private TextView lastNameView;
    private TextView availablePointsView;
    private TextView lifetimePointsView;
    private TextView tierStatusView;
    private TextView tierValueView;
    private TextView noPointsView;

    private TextView noRewardsView;
    private View redeemButton;

    /**
     * Loyalty ID read from config preferences; a non-empty value lets the screen load data even
     * without a usable token or an active session.
     */
    private String loyaltyId;

    private TextView accountNoView;
    private ImageView barcodeImage;
    private TextView tierMembershipDateView;
    private TextView currentPointsLabel;
    private TextView totalPointsLabel;
    private TextView rewardsLabel;
    private TextView pointsLabel;
    private View pointsDivider;
    private View rootView;
    private CircularProgressView circularProgressView;
    private LinearProgressView linearProgressView;
    private TextView linearRewardText;
    private TextView rewardPointsText;
    private LinearLayout pointsLayout;
    private LinearLayout rewardsLayout;
    private LinearLayout unsignedLayout;
    private LinearLayout signedLayout;
    private LinearLayout nameLayout;
    private FrameLayout progressView;
    private ImageView infoUrlImage;
    /**
     * Paging cursor for activity history, set from each profile or activity response; any value
     * above -1 means another page exists, and that page is requested with this value.
     */
    private int nextStartMonth = 0;
    @Inject
    LoyaltyFacade loyaltyFacade;
    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * Read from the host activity's intent. The values "profile", "activity" or "rewards" (in any
     * case) make updateProfile show only that card, while the empty default keeps every card the
     * config allows.
     */
    public String entityId = "";
    /**
     * Loyalty layout from the mobile config, read in onCreateView; updateProfile expects it to be
     * non-null, while applyCustomerInfo and the row builders check it first.
     */
    private LoyaltyLayoutModel layoutModel;
    /**
     * Counts appended activity pages; while it is zero, the next appended page first clears the
     * list.
     */
    private int pageCount = 0;

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, the usual dagger-android order, so loyaltyFacade
        // is set as soon as the fragment is attached.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        // Kept for building rows, showing toasts and starting screens from asynchronous callbacks
        // after attach.
        this.activity = activity;
        this.layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, because the fragment machinery adds the returned root to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_loyalty, container, false);
        bindViews(rootView);
        if (getActivity().getIntent().hasExtra("entityId")) {
            entityId = getActivity().getIntent().getStringExtra("entityId");
        }
        layoutModel = MobileConfigManager.getInstance().getConfig().getLoyaltyLayout();
        loyaltyId = AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID);
        // With neither a usable token nor a loyalty ID there is nothing to load, so the signed
        // section is hidden and the sign-in prompt stays. When loyalty-ID login is enabled, the
        // prompt is hidden too and nothing is shown.
        if (!TokenCache.hasUsableToken() && TextUtils.isEmpty(loyaltyId)) {
            if (AppPreferences.getFlag(AppPreferences.ConfigKey.USE_LOYALTY_ID_AS_LOGIN)) {
                unsignedLayout.setVisibility(View.GONE);
            }
            signedLayout.setVisibility(View.GONE);
        }
        else {
            // Otherwise the prompt is hidden and data is fetched; updateProfile makes the signed
            // layout visible once a profile arrives.
            unsignedLayout.setVisibility(View.GONE);
            loadLoyalty();
        }
        pointsLayout = rootView.findViewById(R.id.points_layout);
        return rootView;
    }

    /**
     * Looks up every view once so updateProfile and applyCustomerInfo can toggle them later; the
     * progress widgets and their texts are found inside their own container layouts. Also wires
     * the sign-in and redeem buttons.
     */
    private void bindViews(View view) {
        firstNameView = view.findViewById(R.id.tv_first_name);
        lastNameView = view.findViewById(R.id.tv_last_name);
        availablePointsView = view.findViewById(R.id.tv_current_available_points);
        lifetimePointsView = view.findViewById(R.id.tv_lifetime_earned_points);
        tierStatusView = view.findViewById(R.id.tv_tier_status);
        tierValueView = view.findViewById(R.id.tv_tier_value);
        noPointsView = view.findViewById(R.id.tv_no_points);
        noRewardsView = view.findViewById(R.id.tv_no_rewards);
        accountNoView = view.findViewById(R.id.tv_account_no);
        barcodeImage = view.findViewById(R.id.barcode_image);
        tierMembershipDateView = view.findViewById(R.id.tv_tier_membership_date);
        currentPointsLabel = view.findViewById(R.id.current_points_label);
        totalPointsLabel = view.findViewById(R.id.total_points_label);
        rewardsLabel = view.findViewById(R.id.rewards_label);
        pointsLabel = view.findViewById(R.id.points_label);
        pointsDivider = view.findViewById(R.id.points_divider);
        profileCard = view.findViewById(R.id.profile_card);
        rewardsCard = view.findViewById(R.id.rewards_card);
        pointsCard = view.findViewById(R.id.points_card);
        pointsLayout = view.findViewById(R.id.points_layout);
        rewardsLayout = view.findViewById(R.id.rewards_layout);
        unsignedLayout = view.findViewById(R.id.loyalty_fragment_un_sign);
        signedLayout = view.findViewById(R.id.loyalty_signed);
        progressView = view.findViewById(R.id.progress_view);
        nameLayout = view.findViewById(R.id.name);
        infoUrlImage = view.findViewById(R.id.info_url);
        IconHelper.setIconTint(infoUrlImage, MobileConfigManager.getInstance().getConfig().getIosTintColor());
        view.findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSignIn();
            }
        });
        redeemButton = view.findViewById(R.id.btn_redeem);
        redeemButton.setOnClickListener(this::onRedeemClicked);
        circularProgressLayout = view.findViewById(R.id.layout_circular_progress);
        circularProgressView = circularProgressLayout.findViewById(R.id.rewards_arc);
        linearProgressLayout = view.findViewById(R.id.layout_linear_progress);
        linearProgressView = linearProgressLayout.findViewById(R.id.rewards_bar);
        linearRewardText = linearProgressLayout.findViewById(R.id.linear_reward_text);
        rewardPointsText = linearProgressLayout.findViewById(R.id.reward_points_text);
    }

    /**
     * Shows the spinner and asks the facade to redeem with the current session token. On success
     * onRedeemSuccess rebuilds the UI; a failure only hides the spinner, and an API error also
     * shows the server's message.
     */
    private void onRedeemClicked(View v) {
        progressView.setVisibility(View.VISIBLE);
        loyaltyFacade.redeemLoyaltyPoints(AccountHelper.getSessionTokenOptional().get(), null, this::onRedeemSuccess, new ApiCallback() {
            @Override
            public void onFailure(ApiResponse response) {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onApiError(ApiResponse errResponse) {
                progressView.setVisibility(View.GONE);
                ToastUtils.showToast(activity, errResponse.getErrorMessage());
            }
        });
    }

    /**
     * The redeem response carries the updated profile, so the whole UI is rebuilt from it;
     * updateProfile returns early if that profile is null.
     */
    private void onRedeemSuccess(LoyaltyResponse loyaltyResponse) {
        ToastUtils.showToast(R.string.loyalty_success_redeeming);
        updateProfile(loyaltyResponse.getLoyaltyProfile());
    }

    /**
     * Applies config-driven styling after updateProfile has filled the views, so its choices
     * override text and visibility set there. For example, the status label from the config
     * replaces the tier label taken from the profile. Nothing happens if layoutModel, the activity
     * or its assets are missing.
     */
    private void applyCustomerInfo() {
        if (layoutModel != null && activity != null && activity.getAssets() != null) {
            AssetManager assetManager = activity.getAssets();
            ViewUtils.applyLayoutText(assetManager, firstNameView, layoutModel.getCustomerInfo().getNameFont());
            ViewUtils.applyLayoutText(assetManager, lastNameView, layoutModel.getCustomerInfo().getNameFont());
            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
            // Only LEFT, RIGHT and CENTER change the name block's gravity; any other alignment
            // keeps the gravity from the XML layout.
            switch (layoutModel.getCustomerInfo().getNameFont().getAlignment()) {
                case LEFT:
                    nameParams.gravity = Gravity.LEFT;
                    break;
                case RIGHT:
                    nameParams.gravity = Gravity.RIGHT;
                    break;
                case CENTER:
                    nameParams.gravity = Gravity.CENTER;
                    break;
            }
            nameLayout.setLayoutParams(nameParams);
            ViewUtils.applyLayoutText(assetManager, accountNoView, layoutModel.getCustomerInfo().getAccountFont());
            ViewUtils.applyLayoutText(assetManager, tierMembershipDateView, layoutModel.getCustomerInfo().getTierMembershipDateFont());
            // An empty config label keeps the layout's default text, but the font is still
            // applied.
            if (!layoutModel.getCustomerInfo().getCurrentPointsLabel().isEmpty()) {
                currentPointsLabel.setText(layoutModel.getCustomerInfo().getCurrentPointsLabel());
            }
            ViewUtils.applyLayoutText(assetManager, currentPointsLabel, layoutModel.getCustomerInfo().getCurrentPointsLabelFont());
            ViewUtils.applyLayoutText(assetManager, availablePointsView, layoutModel.getCustomerInfo().getCurrentPointsValFont());
            // An empty total-points label hides both the label and the lifetime value, so lifetime
            // points appear only when the config names them.
            if (!layoutModel.getCustomerInfo().getTotalPointsLabel().isEmpty()) {
                totalPointsLabel.setText(layoutModel.getCustomerInfo().getTotalPointsLabel());
                ViewUtils.applyLayoutText(assetManager, totalPointsLabel, layoutModel.getCustomerInfo().getTotalPointsLabelFont());
                ViewUtils.applyLayoutText(assetManager, lifetimePointsView, layoutModel.getCustomerInfo().getTotalPointsLabelFont());
            } else {
                lifetimePointsView.setVisibility(View.GONE);
                totalPointsLabel.setVisibility(View.GONE);
            }
            tierStatusView.setText(layoutModel.getCustomerInfo().getStatusLabel());
            ViewUtils.applyLayoutText(assetManager, tierStatusView, layoutModel.getCustomerInfo().getStatusLabelFont());
            ViewUtils.applyLayoutText(assetManager, tierValueView, layoutModel.getCustomerInfo().getStatusValFont());

            // The info icon appears only when the loyalty_info_url string resource is non-empty;
            // tapping it opens that URL in WebViewActivity.
            if (CalvaFenApplication.getInstance().getResources().getString(R.string.loyalty_info_url).isEmpty()) {
                infoUrlImage.setVisibility(View.GONE);
            } else {
                infoUrlImage.setColorFilter(MobileConfigManager.getInstance().getConfig().getIosTintColor(), PorterDuff.Mode.MULTIPLY);
                infoUrlImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(WebViewActivity.createIntent(activity, CalvaFenApplication.getInstance().getResources().getString(R.string.loyalty_info_url)));
                    }
                });
            }

            Optional<LoyaltyProfileModel> loyaltyProfileModel = CalvaFenApplication.getInstance().getLoyaltyProfile();
            // Redeem visibility is decided from the profile cached on the application, not from
            // the one just rendered. It needs redeem enabled and enough points: with 500 required,
            // 499 points hides the button and 500 shows it. Because this runs after updateProfile,
            // it sets the final state even after the hide-points branch there.
            if (loyaltyProfileModel != null && loyaltyProfileModel.isPresent() && layoutModel.getCustomerInfo().getHasRedeem() &&
                    loyaltyProfileModel.get().getCurrentPoints() >= layoutModel.getCustomerInfo().getPointsToRedeemRewards())
                redeemButton.setVisibility(View.VISIBLE);
            else
                redeemButton.setVisibility(View.GONE);

            if (!layoutModel.getReward().getRewardsHeaderText().isEmpty()) {
                rewardsLabel.setText(layoutModel.getReward().getRewardsHeaderText());
            }
            ViewUtils.applyLayoutText(assetManager, rewardsLabel, layoutModel.getReward().getRewardsHeaderFont());

            if (!layoutModel.getReward().getNoRewardsMessage().isEmpty()) {
                noRewardsView.setText(layoutModel.getReward().getNoRewardsMessage());
            }
            ViewUtils.applyLayoutText(assetManager, noRewardsView, layoutModel.getReward().getNoRewardsMsgFont());
            if (!layoutModel.getUserActivity().getActivityHeaderLabel().isEmpty()) {
                pointsLabel.setText(layoutModel.getUserActivity().getActivityHeaderLabel());
            }
            ViewUtils.applyLayoutText(assetManager, pointsLabel, layoutModel.getUserActivity().getActivityHeaderFont());
            if (!layoutModel.getUserActivity().getNoTransactionMsg().isEmpty()) {
                noPointsView.setText(layoutModel.getUserActivity().getNoTransactionMsg());
            }
            ViewUtils.applyLayoutText(assetManager, noPointsView, layoutModel.getUserActivity().getNoTransactionMsgFont());

            // Stroke widths are fixed. Bar colors come from the config's tint and track colors,
            // and the arc text uses the current-points value color.
            circularProgressView.setStrokeWidth(30);
            circularProgressView.setFinishedStrokeColor(layoutModel.getCustomerInfo().getBarTintColor().toAndroidColor());
            circularProgressView.setUnfinishedStrokeColor(layoutModel.getCustomerInfo().getBarTrackColor().toAndroidColor());
            circularProgressView.setTextColor(layoutModel.getCustomerInfo().getCurrentPointsValFont().getColor().toAndroidColor());

            linearProgressView.setStrokeWidth(40);
            linearProgressView.setFinishedStrokeColor(layoutModel.getCustomerInfo().getBarTintColor().toAndroidColor());
            linearProgressView.setUnfinishedStrokeColor(layoutModel.getCustomerInfo().getBarTrackColor().toAndroidColor());

            // A missing display type falls back to TEXT, the same as UNKNOWN; each show method
            // hides the views that the other modes use.
            LoyaltyCustomerInfo.PointDisplayType pointDisplay = layoutModel.getCustomerInfo().getPointDispType();
            if (pointDisplay == null) {
                //default if missing
                pointDisplay = LoyaltyCustomerInfo.PointDisplayType.TEXT;
            }
            switch (pointDisplay) {
                case TEXT:
                    showTextLayout();
                    break;
                case GRAPH:
                    showGraphLayout();
                    break;
                case LINEAR:
                    showLinearLayout();
                    break;
                case UNKNOWN:
                    showTextLayout();
                    break;
            }
        }
    }

    /**
     * Graph mode hides the numeric point texts and the linear bar, leaving the circular arc.
     */
    public void showGraphLayout() {
        availablePointsView.setVisibility(View.GONE);
        currentPointsLabel.setVisibility(View.GONE);
        lifetimePointsView.setVisibility(View.GONE);
        totalPointsLabel.setVisibility(View.GONE);
        linearProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Linear mode hides the numeric texts, the arc and the tier bar container inside the linear
     * layout, leaving the bar and its two texts.
     */
    public void showLinearLayout() {
        availablePointsView.setVisibility(View.GONE);
        currentPointsLabel.setVisibility(View.GONE);
        lifetimePointsView.setVisibility(View.GONE);
        totalPointsLabel.setVisibility(View.GONE);
        circularProgressLayout.setVisibility(View.GONE);
        linearProgressLayout.findViewById(R.id.tier_bar_container).setVisibility(View.GONE);
    }

    /**
     * Text mode hides both progress widgets and keeps the numeric point views.
     */
    public void showTextLayout() {
        linearProgressLayout.setVisibility(View.GONE);
        circularProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner and fetches the profile when a session is active or a loyalty ID exists;
     * both failure callbacks only hide the spinner. With neither, it renders the profile cached on
     * the application if one is present, without a network call.
     */
    private void loadLoyalty() {

        progressView.setVisibility(View.VISIBLE);
        if (CalvaFenApplication.getInstance().isSessionActive() || !TextUtils.isEmpty(loyaltyId)) {
            loyaltyFacade.fetchLoyalty(new Response.Listener<LoyaltyResponse>() {
                @Override
                public void onResponse(LoyaltyResponse response) {
                    updateProfile(response.getLoyaltyProfile());
                }
            }, new ApiCallback() {
                @Override
                public void onFailure(ApiResponse response) {
                    progressView.setVisibility(View.GONE);
                }

                @Override
                public void onApiError(ApiResponse errResponse) {
                    progressView.setVisibility(View.GONE);
                }
            });
        } else if (CalvaFenApplication.getInstance().getLoyaltyProfile() != null && CalvaFenApplication.getInstance().getLoyaltyProfile().isPresent()) {
            updateProfile(CalvaFenApplication.getInstance().getLoyaltyProfile().get());
        }
    }

    /**
     * Opens the merchant sign-in screen for a result; onActivityResult reloads when sign-in
     * succeeds.
     */
    public void launchSignIn() {
        Intent intent = MerchantSignInActivity.createIntent(getActivity(), false, true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the result code is compared. Any other code leaves the screen as it was.
        super.onActivityResult(requestCode, resultCode, intent);
        // the sign-in screen reports a successful sign-in with result code 1
        if (resultCode == MerchantSignInActivity.RESULT_SIGN_IN) {
            // The prompt is swapped for the signed section before loading, so the spinner inside
            // it shows during the fetch.
            unsignedLayout.setVisibility(View.GONE);
            signedLayout.setVisibility(View.VISIBLE);
            loadLoyalty();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels the loyalty request through the facade when the screen pauses. In this class,
        // loading starts again only from onCreateView or after a successful sign-in.
        loyaltyFacade.cancelLoyalty();
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    /**
     * Central render step for every profile, whether fetched, redeemed or cached. It fills the
     * profile card, rebuilds the activity and rewards lists, narrows the screen to one card when
     * entityId asks for it, then applies styling and hides the spinner. A null model returns at
     * once and leaves everything as it was.
     */
    private void updateProfile(LoyaltyProfileModel model) {
        if (model == null) {
            return;
        }

        LOG.info("updating loyalty UI");
        signedLayout.setVisibility(View.VISIBLE);
        if (!layoutModel.showProfileCard()) {
            profileCard.setVisibility(View.GONE);
        } else {
            profileCard.setVisibility(View.VISIBLE);
            // Names are hidden only when both are null or empty; otherwise the first name gets a
            // trailing space so the two views read as one name.
            if ((model.getFirstName() == null || model.getFirstName().isEmpty()) && (model.getLastName() == null || model.getLastName().isEmpty())) {
                firstNameView.setVisibility(View.GONE);
                lastNameView.setVisibility(View.GONE);
            } else {
                firstNameView.setText(model.getFirstName() + " ");
                lastNameView.setText(model.getLastName());
            }

            // An empty account number hides the account line. Otherwise the shown text is the
            // config's account template, with its placeholders filled in by AccountHelper, not the
            // raw number.
            if (!model.getAccountNumber().isEmpty()) {
                AccountHelper.fillPlaceholdersInView(layoutModel.getCustomerInfo().getAccountNumberText(), accountNoView);
                // A barcode is drawn only when the profile names a barcode type and the config
                // enables it. createBarcode returns null for an unknown type or an encoding error,
                // and that hides the image.
                if (model.getLoyaltyIdBardCodeType() != null && (!model.getLoyaltyIdBardCodeType().isEmpty()) && layoutModel.getCustomerInfo().getShowIdBarCode()) {
                    barcodeImage.setVisibility(View.VISIBLE);
                    Bitmap bitmap = createBarcode(model.getLoyaltyIdBardCodeType(), model.getAccountNumber());

                    if (bitmap == null)
                        barcodeImage.setVisibility(View.GONE);
                    else
                        barcodeImage.setImageBitmap(bitmap);
                } else {
                    barcodeImage.setVisibility(View.GONE);
                }
            } else {
                accountNoView.setVisibility(View.GONE);
            }

            String formattedMemberSinceDate;
            // An empty formatted member-since date hides the line; otherwise the config's
            // member-since template is filled into the view.
            formattedMemberSinceDate = CalvaFenApplication.getInstance().formatEpochMillis(model.getCurrentTier().getMemberSinceDate());
            if (!formattedMemberSinceDate.isEmpty()) {
                AccountHelper.fillPlaceholdersInView(layoutModel.getCustomerInfo().getMemberSinceText(), tierMembershipDateView);
            } else {
                tierMembershipDateView.setVisibility(View.GONE);
            }
            // Hide-points mode hides every points, tier and progress view; the texts below are
            // still set, so only visibility differs.
            if (layoutModel.getCustomerInfo().getHidePoints()) {
                availablePointsView.setVisibility(View.GONE);
                currentPointsLabel.setVisibility(View.GONE);
                lifetimePointsView.setVisibility(View.GONE);
                totalPointsLabel.setVisibility(View.GONE);
                tierStatusView.setVisibility(View.GONE);
                tierValueView.setVisibility(View.GONE);
                infoUrlImage.setVisibility(View.GONE);
                redeemButton.setVisibility(View.GONE);
                circularProgressView.setVisibility(View.GONE);
                linearProgressView.setVisibility(View.GONE);
                linearRewardText.setVisibility(View.GONE);
                rewardPointsText.setVisibility(View.GONE);
            }
            availablePointsView.setText(Integer.toString(model.getCurrentPoints()));

            lifetimePointsView.setText(Integer.toString(model.getLifetimePoints()));
            tierStatusView.setText(model.getTierLevelLabel());
            // An empty tier value hides both tier views.
            if (model.getTierLevelValue().isEmpty()) {
                tierStatusView.setVisibility(View.GONE);
                tierValueView.setVisibility(View.GONE);
            } else {
                tierValueView.setText(model.getTierLevelValue());
            }
            int currentPoints = model.getCurrentPoints();
            int maxRewardPoints = layoutModel.getCustomerInfo().getMaxPoints();
            int nextRewardPoints = model.getNextRewardPoints();

            // A non-negative next-reward value sets the target to current plus next: 150 current
            // and 50 to go give 200. A negative value keeps the config maximum, so 150 of 500
            // gives 30 percent.
            if (nextRewardPoints >= 0) {
                maxRewardPoints = nextRewardPoints + currentPoints;
            }

            // The division is done in double so small ratios are not truncated before scaling, and
            // the cast drops the fraction: 2 of 3 gives 66. A zero target does not throw in double
            // arithmetic.
            int progress = (int) (((double) currentPoints / maxRewardPoints) * 100);
            circularProgressView.setProgress(progress);
            circularProgressView.setCurrentPoints(currentPoints);
            circularProgressView.setNextPoints(nextRewardPoints);
            circularProgressView.setNextRewardText("NEXT REWARD");
            //format for next reward in n points
            circularProgressView.setNextRewardTextTwo("IN " + nextRewardPoints + " POINTS");
            linearProgressView.setProgress(progress);
            linearProgressView.setCurrentPoints(progress);
            linearProgressView.setNextPoints(nextRewardPoints);
            linearRewardText.setText(nextRewardPoints + " for Your Next Reward");
            // Shows the same target used for the progress, for example "150/200 points".
            rewardPointsText.setText(currentPoints + "/" + maxRewardPoints + " points");

        }

        // Paging cursor from the first page of activity; appendActivities advances it afterwards.
        nextStartMonth = model.getTransactions().getNextStartMonth();
        // The points card appears only when the config shows it; otherwise it is hidden and its
        // list is not rebuilt.
        if (layoutModel.showPointsCard()) {
            pointsCard.setVisibility(View.VISIBLE);
            // The list is cleared and rebuilt on each render, and the header label and divider are
            // added back first so they sit above the rows.
            pointsLayout.removeAllViews();
            pointsLayout.addView(pointsLabel);
            pointsLayout.addView(pointsDivider);
            for (LoyaltyActivityModel activity : model.getTransactions().getActivityList()) {
                pointsLayout.addView(createActivityRow(activity));
            }
            // When rows exist, a show-more button follows only if another page exists (cursor
            // above -1); when there are none, the no-transactions message is added instead.
            if (model.getTransactions().getActivityList().size() > 0) {
                noPointsView.setVisibility(View.GONE);
                if (nextStartMonth > -1)
                    pointsLayout.addView(createShowMoreButton());
            } else {
                pointsLayout.addView(noPointsView);
                noPointsView.setVisibility(View.VISIBLE);
            }
        } else {
            pointsCard.setVisibility(View.GONE);
        }

        if (layoutModel.showRewardsCard()) {
            rewardsCard.setVisibility(View.VISIBLE);
            // Walks backwards so removals don't shift indexes still to visit. Only rows tagged
            // with a reward model are removed, which keeps the header and the empty message; the
            // tag set below marks each new row for the next rebuild.
            for (int i = rewardsLayout.getChildCount() - 1; i >= 0; i--) {
                if (rewardsLayout.getChildAt(i).getTag() instanceof LoyaltyRewardsModel) {
                    rewardsLayout.removeViewAt(i);
                }
            }
            for (LoyaltyRewardsModel reward : model.getRewardsList()) {
                View rewardRow = createRewardRow(reward);
                rewardRow.setTag(reward);
                rewardsLayout.addView(rewardRow);
            }
            // The no-rewards message is hidden once at least one reward exists.
            if (model.getRewardsList().size() > 0) {
                noRewardsView.setVisibility(View.GONE);
            }
        } else {
            rewardsCard.setVisibility(View.GONE);
        }
        // Narrowing by entityId runs after the config-based card choices and overrides them; any
        // other value leaves them as they are.
        if (entityId.equalsIgnoreCase("profile")) {
            rewardsCard.setVisibility(View.GONE);
            pointsCard.setVisibility(View.GONE);
        } else if (entityId.equalsIgnoreCase("activity")) {
            rewardsCard.setVisibility(View.GONE);
            profileCard.setVisibility(View.GONE);
        } else if (entityId.equalsIgnoreCase("rewards")) {
            profileCard.setVisibility(View.GONE);
            pointsCard.setVisibility(View.GONE);
        }
        // Styling runs last so config labels, fonts and display mode take effect over what was set
        // above.
        applyCustomerInfo();
        progressView.setVisibility(View.GONE);
    }

    /**
     * Builds a right-aligned container for the show-more button. Without an active session the
     * container is returned empty and only adds padding to the list.
     */
    private View createShowMoreButton() {
        FrameLayout showMoreButtonLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        showMoreButtonLayout.setLayoutParams(layoutParams);
        showMoreButtonLayout.setPadding(10, 10, 10, 10);
        if (!CalvaFenApplication.getInstance().isSessionActive())
            return showMoreButtonLayout;
        final TextView showMoreButton = new TextView(activity);
        showMoreButton.setText(CalvaFenApplication.getInstance().getResources().getString(R.string.show_more));
        showMoreButton.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height and width are converted from dp to pixels, while the padding values are raw
        // pixels.
        showMoreButton.setHeight(ViewUtils.dpToPx(30, activity));
        showMoreButton.setWidth(ViewUtils.dpToPx(120, activity));
        showMoreButton.setGravity(Gravity.CENTER);
        showMoreButton.setPadding(15, 5, 15, 5);
        showMoreButton.setBackgroundDrawable(CalvaFenApplication.getInstance().getResources().getDrawable(R.drawable.buttonshape));

        showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hides itself before the request so it can't be tapped twice. Both
                // failure callbacks do nothing, so the list keeps its current rows.
                showMoreButton.setVisibility(View.GONE);
                // Requests the page at the shared cursor; appendActivities advances the cursor
                // when the page arrives.
                loyaltyFacade.fetchLoyaltyActivity(nextStartMonth, new Response.Listener<LoyaltyActivityResponse>() {
                    @Override
                    public void onResponse(LoyaltyActivityResponse response) {
                        appendActivities(response);
                    }
                }, new ApiCallback() {
                    @Override
                    public void onFailure(ApiResponse response) {
                    }

                    @Override
                    public void onApiError(ApiResponse errResponse) {
                    }
                });
            }
        });
        showMoreButtonLayout.addView(showMoreButton);
        return showMoreButtonLayout;
    }

    /**
     * Inflates one activity row with its description, formatted date and points, and applies the
     * activity fonts when the layout config is present. Because it is inflated with a null root,
     * the row's root layout attributes are not applied until it is added.
     */
    private View createActivityRow(LoyaltyActivityModel activity) {
        View row = layoutInflater.inflate(R.layout.row_item_loyalty_points, null);
        TextView descriptionView = row.findViewById(R.id.tv_description);
        TextView dateView = row.findViewById(R.id.tv_date);
        TextView pointsView = row.findViewById(R.id.tv_points);
        descriptionView.setText(activity.getDescription());
        dateView.setText(CalvaFenApplication.getInstance().formatEpochMillis(activity.getDate()));
        pointsView.setText(Integer.toString(activity.getPoints()));

        if (null != layoutModel) {

            AssetManager assetManager = CalvaFenApplication.getInstance().getAssets();
            ViewUtils.applyLayoutText(assetManager, descriptionView, layoutModel.getUserActivity().getTransactionTypeFont());
            ViewUtils.applyLayoutText(assetManager, dateView, layoutModel.getUserActivity().getTransactionDateFont());
            ViewUtils.applyLayoutText(assetManager, pointsView, layoutModel.getUserActivity().getTransactionPointsFont());
        }
        return row;
    }


    /**
     * Builds one of two row forms. An image-only reward with a URL shows just its network image,
     * with a placeholder while it loads; any other reward shows the text form with label or code,
     * optional expiry date, amount and a view control.
     */
    private View createRewardRow(final LoyaltyRewardsModel rewardModel) {
        View row = layoutInflater.inflate(R.layout.loyalty_rewards_row, null);
        LinearLayout rowLayout = row.findViewById(R.id.reward_layout);
        NetworkImageView rewardImageView = row.findViewById(R.id.reward_image);

        if (rewardModel.isImageOnly() && !TextUtils.isEmpty(rewardModel.getRewardImageURL())) {
            rowLayout.setVisibility(View.GONE);
            String imageUrl = rewardModel.getRewardImageURL();
            rewardImageView.setDefaultImageResId(R.drawable.image_placeholder);
            rewardImageView.setImageUrl(imageUrl, ApiClient.getImageLoader());
        } else {
            TextView expiryDateView = row.findViewById(R.id.tv_expires);
            TextView rewardNameView = row.findViewById(R.id.tv_rewardname);
            TextView rewardAmountView = row.findViewById(R.id.tv_amount);
            TextView viewCouponView = row.findViewById(R.id.barcode_image);
            FrameLayout viewRewardFrame = row.findViewById(R.id.rewards_view_frame);
            rewardImageView.setVisibility(View.GONE);
            final AssetManager assetManager = CalvaFenApplication.getInstance().getAssets();
            if (layoutModel != null && layoutModel.getReward().getHasDate()) {
                // Expiry text is the config prefix, a space and the formatted date. The size is
                // set after the config font is applied, so 10 is the size in effect.
                expiryDateView.setText(layoutModel.getReward().getDatePrefixLabel() + " " + CalvaFenApplication.getInstance().formatEpochMillis(rewardModel.getExpiryDate()));
                ViewUtils.applyLayoutText(assetManager, expiryDateView, layoutModel.getReward().getExpDatePrefixFont());
                expiryDateView.setTextSize(10);
            } else {
                expiryDateView.setVisibility(View.GONE);
            }
            // An empty label falls back to the reward code.
            if (rewardModel.getLabelText().isEmpty()) {
                rewardNameView.setText(rewardModel.getCode());
            } else {
                rewardNameView.setText(rewardModel.getLabelText());
            }
            // An amount of zero leaves the amount view with its layout text; any other amount is
            // formatted in the application's currency code.
            if (rewardModel.getAmount() != 0) {
                rewardAmountView.setText(CurrencyFormatter.formatCurrency(new BigDecimal(rewardModel.getAmount()), Currency.getInstance(CalvaFenApplication.getCurrencyCode())));
            }
            Optional<LoyaltyProfileModel> loyaltyProfileModel = CalvaFenApplication.getInstance().getLoyaltyProfile();
            // The view-coupon control appears only when the config enables it and a profile is
            // cached on the application; tapping it opens the coupon screen for this reward.
            if (layoutModel != null && layoutModel.getReward().showRewardView() && loyaltyProfileModel != null && loyaltyProfileModel.isPresent()) {
                viewRewardFrame.setVisibility(View.VISIBLE);
                viewCouponView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCoupon(rewardModel);
                    }
                });
            } else {
                viewRewardFrame.setVisibility(View.GONE);
            }
            if (layoutModel != null) {
                ViewUtils.applyLayoutText(assetManager, rewardNameView, layoutModel.getReward().getRewardIdFont());
            }
        }
        return row;
    }

    /**
     * Passes the reward itself as the "loyalty_reward" extra, so the model must be a type putExtra
     * accepts.
     */
    private void openCoupon(LoyaltyRewardsModel reward) {
        LOG.info("generating coupon activity");

        Intent intent = new Intent(activity, LoyaltyCouponActivity.class);
        intent.putExtra("loyalty_reward", reward);
        startActivity(intent);
    }

    /**
     * Adds one fetched page of activity rows. A null response, null transactions or a response
     * whose cursor equals the current one is ignored. The first appended page clears the whole
     * list, including the header, the divider, earlier rows and the old button container. Later
     * pages are added after the previous container, whose button is already hidden.
     */
    private void appendActivities(LoyaltyActivityResponse response) {
        if (response == null || response.getTransactions() == null)
            return;
        if (nextStartMonth == response.getTransactions().getNextStartMonth())
            return;
        if (pageCount == 0)
            pointsLayout.removeAllViews();
        pageCount++;
        for (LoyaltyActivityModel activity : response.getTransactions().getActivityList()) {
            pointsLayout.addView(createActivityRow(activity));
        }
        nextStartMonth = response.getTransactions().getNextStartMonth();
        // A new show-more button follows while another page exists.
        if (nextStartMonth > -1)
            pointsLayout.addView(createShowMoreButton());
    }

    /**
     * Maps the profile's barcode type code through CalvaFenApplication.barcodeFormats and encodes
     * the data at a requested 1000 by 500 pixels. It returns null when the code is not in the map,
     * or after logging when ZXing throws, for example on data invalid for that format.
     */
    private static Bitmap createBarcode(String barcodeFormatCode, String data) {

        Writer writer = new MultiFormatWriter();
        if (CalvaFenApplication.barcodeFormats.containsKey(barcodeFormatCode)) {
            BarcodeFormat barcodeFormat = CalvaFenApplication.barcodeFormats.get(barcodeFormatCode);
            try {
                BitMatrix bitMatrix = writer.encode(data, barcodeFormat, 1000, 500);
                return toBitmap(bitMatrix);
            } catch (Exception e) {
                LOG.errorWithException("Problem with barcode generation", e);
            }
        }

        return null;
    }

    /**
     * Copies the matrix pixel by pixel into an ARGB bitmap of the same size: set modules become
     * black and all others white.
     */
    private static Bitmap toBitmap(BitMatrix matrix) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bmp.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bmp;
    }
}
