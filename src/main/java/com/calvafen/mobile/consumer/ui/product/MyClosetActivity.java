/*
 * Loads the signed-in user's closet products and shows them in a grid, opening product detail on
 * tap or, in review mode, a review form. onCreate chooses the closet layout, falling back to the
 * search layout, checks the loyalty-ID and login conditions and may finish early, then calls
 * loadCloset. loadCloset asks the BundleLoader using the session token when present, else the
 * loyalty ID; a non-empty result fills productsArea, an empty one shows a no-results layout or
 * finishes. closetLoadPending links cancelling in onStop with reloading in onRestart.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SearchLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragment;
import com.calvafen.mobile.consumer.ui.misc.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;
import com.calvafen.mobile.consumer.views.GridViewGroup;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

public class MyClosetActivity extends AbstractStyledActivity {

  private static final Logger logger = new Logger(MyClosetActivity.class);

  @BindView(R.id.products_area)
  GridViewGroup productsArea;

  @BindView(R.id.closet_view)
  View myClosetParentView;

  @BindView(R.id.no_results_layout_fragment_area)
  View noResultsReview;

  @Inject
  BundleLoader productSearchFacade;

  /**
   * Layout used for the background color and for every product cell.
   */
  private SearchLayoutModel closetLayout;

  private boolean reviewMode;

  private String loyaltyId;

  /**
   * True from the moment a request starts until any of its callbacks runs.
   */
  private boolean closetLoadPending;

  public static Intent newIntent(Context context, boolean reviewMode) {
    return new Intent(context, MyClosetActivity.class)
        .putExtra("EXTRA_REVIEW_MODE", reviewMode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    reviewMode = getIntent().getBooleanExtra("EXTRA_REVIEW_MODE", false);

    setContentView(R.layout.activity_mycloset);
    // Title stays empty outside review mode.
    setTitle(reviewMode ? getString(R.string.reviews_title_activity)  : "");

    ButterKnife.bind(this);
    loyaltyId = AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID);
    hasOptionsMenu = true;
    closetLayout = MobileConfigManager.getInstance().getConfig().getClosetLayout();
    if (closetLayout == null) {
      closetLayout = MobileConfigManager.getInstance().getConfig().getSearchLayout();
    }
    // When the loyalty ID acts as login, an empty one leaves nothing to load, so the screen
    // closes.
    if (AppPreferences.getFlag(AppPreferences.ConfigKey.USE_LOYALTY_ID_AS_LOGIN) && TextUtils
        .isEmpty(loyaltyId)) {
      ToastUtils.showToast(R.string.no_closet_message);
      this.finish();
      return;
    }
    // The token check applies only when the loyalty-ID login flag is off; without a usable token
    // the user is sent to sign in and this screen closes.
    if (!TokenCache.hasUsableToken() && !AppPreferences
        .getFlag(AppPreferences.ConfigKey.USE_LOYALTY_ID_AS_LOGIN)) {
      ToastUtils.showToast(R.string.ui_login_must_login_err);
      Intent intent = MerchantSignInActivity.createIntent(this, false, true);
      startActivity(intent);
      finish();
      return;
    }
    // Needs a closet or search layout from the config, since closetLayout is dereferenced here.
    myClosetParentView.setBackgroundColor(closetLayout.getImageAreaBackgroundColor().toAndroidColor());
    reviewMode = getIntent().getBooleanExtra("EXTRA_REVIEW_MODE", false);
    loadCloset();
  }

  private void loadCloset() {
    closetLoadPending = true;
    showDefaultProgress();
    // The session token is preferred; the loyalty ID is used only when no token is present.
    String sessionToken =
        AccountHelper.getSessionTokenOptional().isPresent() ? AccountHelper.getSessionTokenOptional().get() : this.loyaltyId;
    productSearchFacade.loadCloset(sessionToken,
        new Response.Listener<List<Product2>>() {
          @Override
          public void onResponse(List<Product2> response) {
            closetLoadPending = false;
            onProductsLoaded(response);
          }

          public void onProductsLoaded(List<Product2> productList) {
            // A null list and an empty list are handled the same way.
            if (productList != null && !productList.isEmpty()) {
              hideProgress();
              showProducts(productList);
            } else {
              logger.error("response returned is null while calling my closet");
              // An empty closet in review mode shows the configured empty-closet layout when its
              // ID is set; otherwise a toast is shown and the activity finishes.
              if (reviewMode && !TextUtils
                  .isEmpty(getMobileConfig().getEmptyClosetLayoutId())) {
                showNoResultsFragment();
              } else {
                ToastUtils.showToast(R.string.empty_closet_error);
                finish();
              }
              hideProgress();
            }
          }
        },
        new ApiCallback() {
          @Override
          public void onFailure(ApiResponse response) {
            // Clearing the flag means onRestart will not retry a failed load; the error is only
            // logged.
            closetLoadPending = false;
            hideProgress();
            logger.error(response.getErrorMessage());
          }

          @Override
          public void onApiError(ApiResponse response) {
            closetLoadPending = false;
            hideProgress();
            logger.error(response.getErrorMessage());
          }
        }
    );
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // A load that onStop cancelled before it answered starts again.
    if (closetLoadPending) {
      loadCloset();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Pending loads are cancelled on stop. A load cancelled here starts again in onRestart.
    productSearchFacade.cancelLoads();
  }

  /**
   * Adds one cell per product, appended after any cells already present.
   */
  private void showProducts(final List<Product2> productList) {
    for (final Product2 product : productList) {
      ProductSummaryGridView productView = new ProductSummaryGridView(this, closetLayout,
          reviewMode);
      productView.setProduct(product);
      productView.setOnClickListener(view -> onProductClicked(product, view));
      productsArea.addView(productView);
    }
  }

  private void onProductClicked(Product2 product, View view) {
    if (reviewMode) {
      openReviewForm(product);
    } else {
      Intent intent = ProductDetailActivity.createChatIntentDefault(this, product);
      startActivity(intent);
    }
  }

  private void openReviewForm(Product2 product) {
    // Products without a review form type ignore taps in review mode.
    if (!TextUtils.isEmpty(product.getReviewFormType())) {
      Intent intent = LayoutActivityNoActionbar
          .createIntent(this, product.getReviewFormType(), product);
      startActivity(intent);
    }
  }

  private void showNoResultsFragment() {
    // Uses the resumed flag inherited from the base activity; when it is false, nothing is shown
    // beyond the hidden progress.
    if (resumed) {
      noResultsReview.setVisibility(View.VISIBLE);
      LandingLayoutFragment fragment = LandingLayoutFragment
          .newLayoutInstance(getMobileConfig().getEmptyClosetLayoutId(), null, true, false);
      getSupportFragmentManager()
          .beginTransaction().add(R.id.no_results_layout_fragment_area, fragment)
          .commit();
    }
  }

  @Override
  protected @NonNull String getPageName() {
    // The same page name is reported in review and normal mode.
    return "SEARCH";
  }

}
