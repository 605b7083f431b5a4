/*
 * Binds ProductDetailActivity's views, click handlers, a gift-card text watcher and three boolean
 * resource flags from a source view hierarchy. Views the layout must contain go through required
 * lookups that throw when the view is absent. The rest use optional lookups or plain findViewById,
 * which leave the field null, and listeners are attached to those only when the view exists. Each
 * view that receives a listener is also kept in a private field, so unbind can detach it after
 * nulling every target field. unbind works once per binding and throws if called again.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramHeaderView;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramView;
import com.calvafen.mobile.consumer.views.ProductRatingsSummaryView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Views with listeners are kept here rather than read back from target, because unbind nulls the
   * target fields before it detaches listeners.
   */
  private View prevButtonView;

  private View nextButtonView;

  private View checkboxView;

  private View giftCardEdittextView;

  /**
   * Kept so unbind can remove this exact watcher instance, since removeTextChangedListener matches
   * the object that was added.
   */
  private TextWatcher giftCardTextWatcher;

  private View giftCardView;

  private View notifyMeView;

  private View collectionView;

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, so these fields are non-null
    // once construction finishes.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_frame, "field 'scrollView'", ScrollView.class);
    // Optional lookups return null when the id is absent, so the activity must null-check these
    // fields before use.
    target.productBarCodeContainer = Utils.findOptionalViewAsType(source, R.id.product_barcode_container, "field 'productBarCodeContainer'", LinearLayout.class);
    target.productBarCodeLabel = Utils.findOptionalViewAsType(source, R.id.product_barcode_label, "field 'productBarCodeLabel'", TextView.class);
    // pbBottomBar, pbTotalsContainer and buyingContainer are required but taken as plain View, so
    // no cast is applied to them.
    target.pbBottomBar = Utils.findRequiredView(source, R.id.pb_bottom_bar, "field 'pbBottomBar'");
    // The same view supplies the pbPrevButton field and the click handler, so it is found once and
    // then cast to Button.
    view = Utils.findRequiredView(source, R.id.product_bundle_details_bottom_prev, "field 'pbPrevButton' and method 'onPbPrevClick'");
    target.pbPrevButton = Utils.castView(view, R.id.product_bundle_details_bottom_prev, "field 'pbPrevButton'", Button.class);
    prevButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPbPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_bundle_details_bottom_next, "field 'pbNextButton' and method 'onPbNextClick'");
    target.pbNextButton = Utils.castView(view, R.id.product_bundle_details_bottom_next, "field 'pbNextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPbNextClick();
      }
    });
    target.pbSpace = Utils.findRequiredViewAsType(source, R.id.product_bundle_details_bottom_space, "field 'pbSpace'", Space.class);
    target.pbTotalsContainer = Utils.findRequiredView(source, R.id.pb_total_option_container, "field 'pbTotalsContainer'");
    target.buyingContainer = Utils.findRequiredView(source, R.id.pb_buy_option_container, "field 'buyingContainer'");
    // The checkbox uses a click listener rather than a checked-change listener, so the handler
    // runs on taps only; calling setChecked from code does not invoke it.
    view = Utils.findRequiredView(source, R.id.pb_buy_this_item, "field 'pbCheckbox' and method 'onCheckChangedBuyThisItem'");
    target.pbCheckbox = Utils.castView(view, R.id.pb_buy_this_item, "field 'pbCheckbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCheckChangedBuyThisItem();
      }
    });
    target.pbCurrentTotal = Utils.findRequiredViewAsType(source, R.id.pb_current_total, "field 'pbCurrentTotal'", TextView.class);
    target.storeInventoryContainer = Utils.findOptionalViewAsType(source, R.id.store_inventory_container, "field 'storeInventoryContainer'", ViewGroup.class);
    target.storeInventoryQuantity = Utils.findOptionalViewAsType(source, R.id.store_inventory_quantity, "field 'storeInventoryQuantity'", TextView.class);
    // Plain findViewById returns null when the view is absent and does not throw.
    target.giftCardCustomContainer = source.findViewById(R.id.gift_card_custom_container);
    // castView on a null view yields null, so a layout without the gift-card field leaves
    // giftCardEdittext null and attaches no watcher.
    view = source.findViewById(R.id.gift_card_edittext);
    target.giftCardEdittext = Utils.castView(view, R.id.gift_card_edittext, "field 'giftCardEdittext'", EditText.class);
    if (view != null) {
      giftCardEdittextView = view;
      // Only afterTextChanged forwards to the activity; the other two callbacks exist because
      // TextWatcher requires them, and they do nothing.
      giftCardTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
          // The handler gets the live Editable, and changing it there fires this watcher again, so
          // any edit it makes must settle to avoid a loop.
          target.afterGiftCardInput(editable);
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }
      };
      ((TextView) view).addTextChangedListener(giftCardTextWatcher);
    }
    target.giftCardCustomCurrency = Utils.findOptionalViewAsType(source, R.id.gift_card_custom_currency, "field 'giftCardCustomCurrency'", TextView.class);
    // The gift-card summary layout is tappable, and like the text field it is skipped entirely
    // when the layout lacks it.
    view = source.findViewById(R.id.layout_gift_card);
    target.giftCardEmailSummary = Utils.castView(view, R.id.layout_gift_card, "field 'giftCardEmailSummary'", LinearLayout.class);
    if (view != null) {
      giftCardView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickGiftCard();
        }
      });
    }
    // Another plain findViewById, so this field is null when the layout has no such container.
    target.layoutProductCustomFieldsContainer = source.findViewById(R.id.layout_gift_card_container);
    target.inLineEgiftcardFieldsView = Utils.findOptionalViewAsType(source, R.id.inline_egiftcard_fields_view, "field 'inLineEgiftcardFieldsView'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.websiteButton = Utils.findRequiredViewAsType(source, R.id.website_button, "field 'websiteButton'", Button.class);
    target.androidWalletPayButton = Utils.findRequiredView(source, R.id.wallet_instant_buy_area, "field 'androidWalletPayButton'");
    // The notify-me button follows the same optional pattern: a missing view means a null field
    // and no listener.
    view = source.findViewById(R.id.notify_me_btn);
    target.notifyMeButton = Utils.castView(view, R.id.notify_me_btn, "field 'notifyMeButton'", Button.class);
    if (view != null) {
      notifyMeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.notifyMeOnClick();
        }
      });
    }
    // The wishlist, ratings, reviews, promo, click-and-collect and like-count lookups are all
    // optional, and none of these views gets a listener here.
    target.wishlistButton = Utils.findOptionalViewAsType(source, R.id.wishlist_icon, "field 'wishlistButton'", Button.class);
    target.ratingsSummaryView = Utils.findOptionalViewAsType(source, R.id.ratings_summary, "field 'ratingsSummaryView'", ProductRatingsSummaryView.class);
    target.ratingsHistogramView = Utils.findOptionalViewAsType(source, R.id.ratings_histogram, "field 'ratingsHistogramView'", ProductRatingsHistogramView.class);
    target.ratingsHistogramHeaderView = Utils.findOptionalViewAsType(source, R.id.ratings_histogram_header, "field 'ratingsHistogramHeaderView'", ProductRatingsHistogramHeaderView.class);
    target.reviewsListLayout = Utils.findOptionalViewAsType(source, R.id.reviews_list, "field 'reviewsListLayout'", LinearLayout.class);
    target.reviewTitleTextView = Utils.findOptionalViewAsType(source, R.id.reviews_title, "field 'reviewTitleTextView'", TextView.class);
    // These two use plain findViewById, so either may be null.
    target.dividerRatingStyle = source.findViewById(R.id.divider_ratings_style);
    target.readAllReviewsButton = source.findViewById(R.id.read_all_reviews);
    target.promoTitleTextView = Utils.findOptionalViewAsType(source, R.id.promo_title, "field 'promoTitleTextView'", TextView.class);
    target.clickAndCollectButton = Utils.findOptionalViewAsType(source, R.id.click_collect_pickup_store_button, "field 'clickAndCollectButton'", Button.class);
    target.clickAndCollectContainer = Utils.findOptionalViewAsType(source, R.id.click_collect_pickup_store_container, "field 'clickAndCollectContainer'", ViewGroup.class);
    target.likeCountContainer = Utils.findOptionalViewAsType(source, R.id.like_count_container, "field 'likeCountContainer'", ViewGroup.class);
    target.likeCountTextView = Utils.findOptionalViewAsType(source, R.id.like_count_text, "field 'likeCountTextView'", TextView.class);
    target.likeCountImageView = Utils.findOptionalViewAsType(source, R.id.like_count_image, "field 'likeCountImageView'", ImageView.class);
    // The collection button is optional too, and collectionView stays null when it is absent,
    // which unbind checks.
    view = source.findViewById(R.id.collection_button);
    target.collectionButton = Utils.castView(view, R.id.collection_button, "field 'collectionButton'", Button.class);
    if (view != null) {
      collectionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.collectionOnClick();
        }
      });
    }
    // The flags come from the source view's context resources, so their values follow whichever
    // resource configuration is active.
    Context context = source.getContext();
    Resources resources = context.getResources();
    // These three flags are set once here, and unbind does not reset them.
    target.isGiftCardEditable = resources.getBoolean(R.bool.isGiftCardQuantityEditable);
    target.needsStoreIdForSearch = resources.getBoolean(R.bool.needsStoreIdForSearch);
    target.hasGoogleAndroidPayButton = resources.getBoolean(R.bool.hasGoogleAndroidPayOnPDP);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every target field is nulled, whether it was required or optional, so the activity holds no
    // bound views after unbind.
    target.scrollView = null;
    target.productBarCodeContainer = null;
    target.productBarCodeLabel = null;
    target.pbBottomBar = null;
    target.pbPrevButton = null;
    target.pbNextButton = null;
    target.pbSpace = null;
    target.pbTotalsContainer = null;
    target.buyingContainer = null;
    target.pbCheckbox = null;
    target.pbCurrentTotal = null;
    target.storeInventoryContainer = null;
    target.storeInventoryQuantity = null;
    target.giftCardCustomContainer = null;
    target.giftCardEdittext = null;
    target.giftCardCustomCurrency = null;
    target.giftCardEmailSummary = null;
    target.layoutProductCustomFieldsContainer = null;
    target.inLineEgiftcardFieldsView = null;
    target.bottomBar = null;
    target.websiteButton = null;
    target.androidWalletPayButton = null;
    target.notifyMeButton = null;
    target.wishlistButton = null;
    target.ratingsSummaryView = null;
    target.ratingsHistogramView = null;
    target.ratingsHistogramHeaderView = null;
    target.reviewsListLayout = null;
    target.reviewTitleTextView = null;
    target.dividerRatingStyle = null;
    target.readAllReviewsButton = null;
    target.promoTitleTextView = null;
    target.clickAndCollectButton = null;
    target.clickAndCollectContainer = null;
    target.likeCountContainer = null;
    target.likeCountTextView = null;
    target.likeCountImageView = null;
    target.collectionButton = null;

    // Each listener view is null-checked because the optional ones are stored only when the view
    // existed; the required ones pass the same check.
    if (prevButtonView != null) {
      prevButtonView.setOnClickListener(null);
      prevButtonView = null;
    }
    if (nextButtonView != null) {
      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
    }
    if (checkboxView != null) {
      checkboxView.setOnClickListener(null);
      checkboxView = null;
    }
    // The watcher is removed before both references are dropped, since removal needs the same
    // instance that was added.
    if (giftCardEdittextView != null) {
      ((TextView) giftCardEdittextView).removeTextChangedListener(giftCardTextWatcher);
      giftCardTextWatcher = null;
      giftCardEdittextView = null;
    }
    if (giftCardView != null) {
      giftCardView.setOnClickListener(null);
      giftCardView = null;
    }
    if (notifyMeView != null) {
      notifyMeView.setOnClickListener(null);
      notifyMeView = null;
    }
    if (collectionView != null) {
      collectionView.setOnClickListener(null);
      collectionView = null;
    }
  }
}
