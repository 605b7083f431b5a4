/*
 * Shows one promotion's details. The promotion comes either from JSON passed in the launching
 * intent or from a fetch by promotion ID, whose result arrives through onResponse. Both paths end
 * in showPromotion, which stores the promotion, fills the views and picks between the get-code and
 * use-now controls. For promotions with one-time codes it also requests a code, and
 * trackPromoAssigned records the result in promoCode and oneTimePromo. Every click handler returns
 * early until a promotion is stored; after that they open the image viewer or UseNowActivity, or
 * toggle the saved state through PromotionsManager. onStop cancels the ID fetch by its request
 * key, and onRestart reissues it if no promotion had arrived.
 */
package com.calvafen.mobile.consumer.ui.promotion;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.promotions.Promotion;
import com.calvafen.mobile.consumer.promotions.PromotionsManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.OneTimePromoResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the success listener for the fetch-by-ID request, so the fetched Promotion comes back
 * through onResponse rather than through the ApiCallback, which only handles errors.
 */
public class PromotionDetailActivity extends AbstractStyledActivity implements Response.Listener<Promotion> {
  public static final String PROMOTION_ID_INTENT_KEY = "PROMOTION_ID_INTENT_KEY";
  public static final String PROMOTION_JSON_INTENT_KEY = "PROMOTION_JSON_INTENT_KEY";

  /**
   * Private because only intentForPromotionId sets it; when true, showPromotion saves the
   * promotion automatically if it is not saved yet.
   */
  private static final String AUTO_SAVE_INTENT_KEY = "AUTO_SAVE_INTENT_KEY";

  /**
   * Key returned by PromotionsManager.fetchPromotion. It stays null when the activity was opened
   * with JSON, so onStop then passes null to cancelRequests and onRestart never refetches.
   */
  private String promotionRequestKey;
  private DeferredTracker analytics;
  /**
   * Null until showPromotion runs; each click handler checks it before doing anything.
   */
  private Promotion promotion;
  /**
   * Set together with oneTimePromo, and only by trackPromoAssigned. Both stay null when the
   * promotion has no one-time codes or the code request fails.
   */
  private String promoCode;
  private OneTimePromoResponse oneTimePromo;

  @BindView(R.id.activity_promotion_detail_rootview) RelativeLayout rootView;
  @BindView(R.id.promotion_detail_image) NetworkImageView mainImage;
  @BindView(R.id.promotion_detail_title) TextView titleTv;
  @BindView(R.id.promotion_detail_dates) TextView dateTv;
  @BindView(R.id.description) TextView descriptionTv;
  @BindView(R.id.channels) TextView channelsTV;
  @BindView(R.id.use_later) Button useLaterButton;
  @BindView(R.id.get_code) View getCodeView;
  @BindView(R.id.use_now) View useNowView;

  @Override
  protected String getPageName() {
    return "PROMOTION_DETAIL";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_promotion_detail);
    ButterKnife.bind(this);

    analytics = CalvaFenApplication.getInstance().getAdobeTracker();

    // The JSON key is checked first, so if both keys are present the JSON is shown and no fetch is
    // made.
    Bundle intent = getIntent().getExtras();

    if (intent.containsKey(PROMOTION_JSON_INTENT_KEY)) {
      // Populate view from the provided JSON.
      JSONObject promotionJson = getJsonExtra(PROMOTION_JSON_INTENT_KEY);
      // Returning here also skips applyStyles at the end of onCreate.
      if (promotionJson == null) return;

      showPromotion(new Promotion(promotionJson));
    } else if (intent.containsKey(PROMOTION_ID_INTENT_KEY)) {
      // Fetch the promotion from the API.
      fetchPromotionById();
    }

    // Runs right after binding and before a fetched promotion arrives, so styling does not wait on
    // the network.
    MobileConfigManager.getInstance().getProvider().applyStyles(rootView);
  }

  /**
   * Shows progress, then requests the promotion by the ID extra with this activity as success
   * listener. The success path hides progress inside showPromotion, while both error callbacks
   * hide it here. The returned key is kept so onStop can cancel the request.
   */
  private void fetchPromotionById() {
    showDefaultProgress();
    promotionRequestKey = PromotionsManager.getInstance().fetchPromotion(
        getIntent().getExtras().getString(PROMOTION_ID_INTENT_KEY),
        this,
        new ApiCallback() {
          @Override
          public void onApiError(ApiResponse response) {
            hideProgress();
          }

          @Override
          public void onFailure(ApiResponse response) {
            hideProgress();
          }
        });
  }

  @Override
  protected void onRestart() {
    super.onRestart();

    // Start the fetch again if onStop cancelled it before the promotion arrived.
    if (promotion == null && promotionRequestKey != null) {
      fetchPromotionById();
    }
  }

  /**
   * Success callback for fetchPromotion; hands the result to the same display path used for JSON.
   */
  @Override
  public void onResponse(Promotion promotion) {
    showPromotion(promotion);
  }

  public void showPromotion(Promotion promotion) {
    this.promotion = promotion;
    // Hides the fetch progress first. For promotions with one-time codes a new progress indicator
    // is shown at once for the code request, and trackPromoAssigned or one of the error callbacks
    // hides it.
    hideProgress();
    if (this.promotion.hasOneTimeCodes()) {
      // Fetch a one-time code for this promotion.
      showDefaultProgress();
      // On success trackPromoAssigned receives the code. API errors show the server's message as a
      // toast, while other failures only hide progress.
      ApiRequests.getOneTimePromo(promotion.getPromotionId(), this::trackPromoAssigned, new ApiCallback() {
        @Override
        public void onFailure(ApiResponse response) {
          hideProgress();
        }

        @Override
        public void onApiError(ApiResponse response) {
          ToastUtils.showToast(PromotionDetailActivity.this, response.getErrorMessage());
          hideProgress();
        }
      });
    }
    titleTv.setText(promotion.getTitle());
    // Each detail line gets a ": " prefix so it reads as the value after the label in the layout.
    dateTv.setText(String.format(": %s", promotion.formatDateRange()));
    descriptionTv.setText(String.format(": %s", promotion.getTermsConditions()));
    channelsTV.setText(String.format(": %s", promotion.getOfferApplicability(this)));
    mainImage.setImageUrl(promotion.getImageUrl(), ApiClient.getImageLoader());

    // Exactly one of the two code controls is visible. Promotions with one-time codes get
    // get-code, which passes the fetched code on; others get use-now, which passes only the
    // promotion JSON.
    if (!promotion.hasOneTimeCodes()) {
      getCodeView.setVisibility(View.GONE);
      useNowView.setVisibility(View.VISIBLE);
    } else {
      useNowView.setVisibility(View.GONE);
      getCodeView.setVisibility(View.VISIBLE);
    }

    // The bookmark icon mirrors the saved state at display time, and useLaterOnClick keeps it in
    // step after each toggle.
    if (PromotionsManager.getInstance().isSaved(promotion.getPromotionId())) {
      useLaterButton.setBackgroundResource(R.drawable.ic_bookmark_active);
    } else {
      useLaterButton.setBackgroundResource(R.drawable.ic_bookmark_inactive);
    }

    // Hiding the button does not stop the auto-save below, because that path calls useLaterOnClick
    // directly.
    if(!MobileConfigManager.getInstance().getConfig().isUseLaterEnabled()) {
      useLaterButton.setVisibility(View.GONE);
    }

    // Example: intentForPromotionId(context, id, true) leads to a fetch and then showPromotion. If
    // id is not saved, useLaterOnClick saves it, sets the active icon and shows a toast. If it is
    // already saved, nothing happens, so the toggle never unsaves it.
    if (getIntent().getBooleanExtra(AUTO_SAVE_INTENT_KEY, false)) {
      if (!PromotionsManager.getInstance().isSaved(promotion.getPromotionId())) {
        useLaterOnClick(useLaterButton);
      }
    }
  }

  /**
   * Success handler for the one-time code request. It hides progress, keeps the code and logs an
   * assignment event. The code goes under two params, and the customer email, or "Guest" when
   * empty, is used both as a param and as the event label.
   */
  private void trackPromoAssigned(OneTimePromoResponse response) {
    hideProgress();
    promoCode = response.getPromotionCode();

    final Map<Object, Object> params = new HashMap<>();
    params.put(AnalyticsParam.PROMO_APPLIED, promoCode);
    params.put(AnalyticsParam2.SUC_CODE, promoCode);
    String assignedEmail = TextUtils.isEmpty(AccountHelper.getCustomerEmail())
        ? "Guest" : AccountHelper.getCustomerEmail();
    params.put(AnalyticsParam.SUC_ASSIGNED, assignedEmail);

    analytics.trackEvent(
        new AnalyticsEvent("PROMOTION_DETAIL", AnalyticsCategory.PROMOTION,
            EventAction.SUC_ASSIGNED, assignedEmail, 0),
        params);

    // Assigned after tracking; getCodeOnClick reads this together with promoCode.
    oneTimePromo = response;
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Cancel any in-progress loads we may have initiated.
    PromotionsManager.getInstance().cancelRequests(promotionRequestKey);
  }

  @OnClick(R.id.promotion_detail_image)
  public void promotionImageOnClick() {
    if (promotion == null) return;

    startActivity(ImageViewActivity.createIntent(this, promotion.getImageUrl(), null));
  }

  // Shows the fetched promotion code
  @OnClick(R.id.get_code)
  public void getCodeOnClick() {
    // If clicked before the code response arrives, promoCode is null and createIntent adds no
    // one-time extras, so UseNowActivity falls back to the promotion's own codes.
    if (promotion == null) return;
    analytics.trackEvent(
        new AnalyticsEvent("PROMOTION_DETAIL", AnalyticsCategory.PROMOTION,
            EventAction.VIEW_CODE, promotion.getPromotionId(), 0));
    startActivity(UseNowActivity.createIntent(this, promotion, promoCode, oneTimePromo));
  }

  // Shows the static promotion code associated with the promotion
  @OnClick(R.id.use_now)
  public void useNowOnClick() {
    if (promotion == null) return;
    analytics.trackEvent(
        new AnalyticsEvent("PROMOTION_DETAIL", AnalyticsCategory.PROMOTION,
            EventAction.VIEW_CODE, promotion.getPromotionId(), 0));
    // Only the promotion JSON is passed; UseNowActivity then takes the online and in-store codes
    // from the promotion itself.
    Intent intent = new Intent(this, UseNowActivity.class);
    intent.putExtra(PROMOTION_JSON_INTENT_KEY, promotion.getJson().toString());
    startActivity(intent);
  }

  // Toggles whether the promotion is saved for later use.
  @OnClick(R.id.use_later)
  public void useLaterOnClick(Button button) {
    if (promotion == null) return;
    // The saved state is read from PromotionsManager on each click, not from the icon, so a second
    // click undoes the first.
    if (PromotionsManager.getInstance().isSaved(promotion.getPromotionId())) {
      // Unsave this promotion.
      analytics.trackEvent(
          new AnalyticsEvent("PROMOTION_DETAIL", AnalyticsCategory.PROMOTION,
              EventAction.REMOVE_FROM_WISHLIST, promotion.getPromotionId(), 0));
      PromotionsManager.getInstance().unsavePromotion(promotion.getPromotionId());
      button.setBackgroundResource(R.drawable.ic_bookmark_inactive);
      ToastUtils.showToast(getString(R.string.ui_wishlist_removed_from_wishlist_msg,
          promotion.getTitle()));
    } else {
      // Save this promotion.
      analytics.trackEvent(
          new AnalyticsEvent("PROMOTION_DETAIL", AnalyticsCategory.PROMOTION,
              EventAction.ADD_TO_WISHLIST, promotion.getPromotionId(), 0));
      PromotionsManager.getInstance().savePromotion(promotion);
      ToastUtils.showToast(getString(R.string.ui_wishlist_added_to_wishlist_msg,
          promotion.getTitle()));
      button.setBackgroundResource(R.drawable.ic_bookmark_active);
    }
  }

  /**
   * Launches the fetch-by-ID path; userIntentionToSave becomes the auto-save flag read in
   * showPromotion.
   */
  public static Intent intentForPromotionId(
      Context context, String promotionId, boolean userIntentionToSave) {
    return new Intent(context, PromotionDetailActivity.class)
        .putExtra(PROMOTION_ID_INTENT_KEY, promotionId)
        .putExtra(AUTO_SAVE_INTENT_KEY, userIntentionToSave);
  }

  /**
   * Carries no auto-save flag, so getBooleanExtra returns its false default and this path never
   * auto-saves.
   */
  public static Intent intentForPromotionJson(
      Context context, String promotionJson) {
    return new Intent(context, PromotionDetailActivity.class)
        .putExtra(PROMOTION_JSON_INTENT_KEY, promotionJson);
  }
}
