/*
 * Connects a ProductSummaryGridView to its inflated children, one click handler and a few resource
 * values, and undoes that wiring in unbind. Lookups come in two kinds: required ones must exist in
 * the layout, while optional lookups and plain findViewById calls leave the field null when the id
 * is absent, so the grid view must null-check those fields. When the add-to-cart container is
 * present, it forwards clicks to the target and is remembered so unbind can detach its listener.
 * unbind may run only once; afterwards every bound field is null.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class ProductSummaryGridView_ViewBinding implements Unbinder {
  private ProductSummaryGridView target;

  /**
   * Kept separately from the target's own field so unbind can still remove the listener after the
   * target's references are cleared.
   */
  private View addToCartContainer;

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public ProductSummaryGridView_ViewBinding(final ProductSummaryGridView target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has the wrong type; fullView is
    // checked only for presence, as a plain View.
    target.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gifView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.productFrameLayout = Utils.findRequiredViewAsType(source, R.id.product_search_frame, "field 'productFrameLayout'", FrameLayout.class);
    target.listPriceView = Utils.findRequiredViewAsType(source, R.id.list_price, "field 'listPriceView'", TextView.class);
    target.salesPriceView = Utils.findRequiredViewAsType(source, R.id.sales_price, "field 'salesPriceView'", TextView.class);
    target.listPriceLineTwoView = Utils.findRequiredViewAsType(source, R.id.list_priceLineTwo, "field 'listPriceLineTwoView'", TextView.class);
    // Optional lookups return null when this layout variant lacks the id, but a view of the wrong
    // type still fails.
    target.priceRangeView = Utils.findOptionalViewAsType(source, R.id.price_range, "field 'priceRangeView'", TextView.class);
    target.priceArea = Utils.findRequiredViewAsType(source, R.id.price_area, "field 'priceArea'", LinearLayout.class);
    target.promoText = Utils.findRequiredViewAsType(source, R.id.promo_title, "field 'promoText'", TextView.class);
    target.bannerTextFrame = Utils.findRequiredViewAsType(source, R.id.banner_frame, "field 'bannerTextFrame'", LinearLayout.class);
    target.bannerTextView = Utils.findRequiredViewAsType(source, R.id.tv_banner, "field 'bannerTextView'", TextView.class);
    target.bannerImageFrame = Utils.findRequiredViewAsType(source, R.id.banner_image_frame, "field 'bannerImageFrame'", LinearLayout.class);
    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'bannerImageView'", NetworkImageView.class);
    target.swatchList = Utils.findOptionalViewAsType(source, R.id.swatches_list, "field 'swatchList'", LinearLayout.class);
    target.swatchHolderView = Utils.findOptionalViewAsType(source, R.id.swatch_holder_view, "field 'swatchHolderView'", RelativeLayout.class);
    target.wishlistIcon = Utils.findOptionalViewAsType(source, R.id.plp_wishlist, "field 'wishlistIcon'", ImageView.class);
    target.brandView = Utils.findOptionalViewAsType(source, R.id.brand_name, "field 'brandView'", TextView.class);
    target.likeCountContainer = Utils.findOptionalViewAsType(source, R.id.like_count_container, "field 'likeCountContainer'", ViewGroup.class);
    target.likeCountTextView = Utils.findOptionalViewAsType(source, R.id.like_count_text, "field 'likeCountTextView'", TextView.class);
    target.likeCountImageView = Utils.findOptionalViewAsType(source, R.id.like_count_image, "field 'likeCountImageView'", ImageView.class);
    target.likeCountContainerTop = Utils.findOptionalViewAsType(source, R.id.like_count_container_top, "field 'likeCountContainerTop'", ViewGroup.class);
    target.likeCountTextViewTop = Utils.findOptionalViewAsType(source, R.id.like_count_text_top, "field 'likeCountTextViewTop'", TextView.class);
    target.likeCountImageViewTop = Utils.findOptionalViewAsType(source, R.id.like_count_image_top, "field 'likeCountImageViewTop'", ImageView.class);
    target.wishlistIconTop = Utils.findOptionalViewAsType(source, R.id.plp_wishlist_top, "field 'wishlistIconTop'", ImageView.class);
    target.addToCartButton = Utils.findOptionalViewAsType(source, R.id.addToCartButton, "field 'addToCartButton'", Button.class);
    // Found without a type check, because both the field and the listener need only a View.
    view = source.findViewById(R.id.addToCartButtonContainer);
    target.addToCartButtonContainer = view;
    if (view != null) {
      addToCartContainer = view;
      // The debouncing listener ignores further clicks until the one being handled has finished,
      // so a rapid double tap does not call addToCartOnclick twice in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.addToCartOnclick(clickedView);
        }
      });
    }
    target.reviewButton = Utils.findOptionalViewAsType(source, R.id.reviewButton, "field 'reviewButton'", Button.class);
    // Plain lookups like these yield null when the id is absent and apply no type check.
    target.reviewButtonContainer = source.findViewById(R.id.reviewButtonContainer);
    target.selectedPLPView = source.findViewById(R.id.selected_plp);
    target.starRatingsView = Utils.findOptionalViewAsType(source, R.id.star_rating, "field 'starRatingsView'", StarRatingsView.class);
    target.borderOverlay = Utils.findRequiredViewAsType(source, R.id.border_overlay, "field 'borderOverlay'", ImageView.class);

    // Resource values are read once, at bind time, from the source view's context: the PLP
    // add-to-cart flag, the image height factor and the base multiplier.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.hasAddToCartButton = res.getBoolean(R.bool.hasAddToCartPLP);
    target.imageHeightFactor = Utils.getFloat(context, R.dimen.plp_image_heightfactor);
    target.baseMultipler = res.getInteger(R.integer.plp_multiplier_base);
  }

  @Override
  public void unbind() {
    ProductSummaryGridView target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullView = null;
    target.gifView = null;
    target.titleView = null;
    target.productFrameLayout = null;
    target.listPriceView = null;
    target.salesPriceView = null;
    target.listPriceLineTwoView = null;
    target.priceRangeView = null;
    target.priceArea = null;
    target.promoText = null;
    target.bannerTextFrame = null;
    target.bannerTextView = null;
    target.bannerImageFrame = null;
    target.bannerImageView = null;
    target.swatchList = null;
    target.swatchHolderView = null;
    target.wishlistIcon = null;
    target.brandView = null;
    target.likeCountContainer = null;
    target.likeCountTextView = null;
    target.likeCountImageView = null;
    target.likeCountContainerTop = null;
    target.likeCountTextViewTop = null;
    target.likeCountImageViewTop = null;
    target.wishlistIconTop = null;
    target.addToCartButton = null;
    target.addToCartButtonContainer = null;
    target.reviewButton = null;
    target.reviewButtonContainer = null;
    target.selectedPLPView = null;
    target.starRatingsView = null;
    target.borderOverlay = null;

    // Detaching the listener stops later clicks from reaching a target whose views have just been
    // cleared.
    if (addToCartContainer != null) {
      addToCartContainer.setOnClickListener(null);
      addToCartContainer = null;
    }
  }


}
