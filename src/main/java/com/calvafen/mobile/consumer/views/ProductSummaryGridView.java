/*
 * Builds one product cell of a search-result grid from a search layout configuration and then
 * fills it with a product's data. A constructor runs applyTemplate once. That step inflates one of
 * several layouts, binds its views and measures the screen. It adds up a pixel height for the text
 * area from the parts the layout enables, makes the cell height a fraction of the screen height,
 * and splits that height through applyHeights. bindGridItem then fills each product into that
 * fixed frame: image, name, promotions, prices, banner, swatches, like count, wishlist hearts,
 * rating and collection selection. Along the way it may shrink the text area when the add-to-cart
 * button is hidden. imageHeight, contentHeight, previousContentHeight, bannerImageHeight and
 * columnWidth are computed at construction and read again on every bind, swatch tap and
 * add-to-cart result.
 */
package com.calvafen.mobile.consumer.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindBool;
import butterknife.BindFloat;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerHGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerVGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerWidth;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CellBorderRoundness;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CellBorderThickness;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PdpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SearchLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.TemplateId;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.product.AddToCartHandler;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.productsearch.ProductListAdapter;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Every public method here reads views that are bound only when a constructor has run
 * applyTemplate. The collection methods (isSelectable, showLoading, markInCollection) also need
 * bindGridItem to have stored a product first.
 */
public class ProductSummaryGridView extends FrameLayout implements ProductListAdapter.ProductItemView {

    /**
     * Placeholder cell height in pixels, used only until applyTemplate replaces imageHeight with
     * the screen height times the height factor.
     */
    private static final int DISPLAY_HEIGHT = 170;
    /**
     * Pixels taken off the screen width, before it is split into columns, when the layout asks for
     * DEFAULT screen padding.
     */
    private static final int PADDING = 40;

    /**
     * Total cell height in pixels. The image area receives this minus contentHeight, and the full
     * view, border and selection overlay receive all of it.
     */
    private int imageHeight = DISPLAY_HEIGHT;
    private Product2 product;
    /**
     * Passed to the product detail screen when the overflow swatch is tapped. It is null unless
     * setSourceProduct was called.
     */
    private Product2 sourceProduct;

    /**
     * Summed height in pixels of everything below or over the image: a base of 40 plus a
     * density-scaled amount for each enabled part.
     */
    private int contentHeight = 0;
    /**
     * Snapshot of contentHeight taken at the end of applyTemplate. bindGridItem removes the
     * add-to-cart height only while contentHeight still equals it, so that deduction happens at
     * most once per instance.
     */
    private int previousContentHeight = 0;
    /**
     * Height for an IMAGE banner, set in applyTemplate from imageHeight and the banner size, and
     * applied to the banner view on each bind. It stays 0 for other banner types.
     */
    private int bannerImageHeight = 0;
    /**
     * Width in pixels of one grid column. Here it is only used to turn the banner padding fraction
     * into pixels.
     */
    private int columnWidth = 0;
    private int screenPadding = 0;
    private boolean fullHeightImage = false;
    /**
     * Records that applyTemplate counted the 48dp add-to-cart row into contentHeight, so
     * bindGridItem knows whether there is anything to subtract.
     */
    private boolean addToCartHeightAdded = false;


    @BindView(R.id.product_search_frame)
    FrameLayout productFrameLayout;
    @BindView(R.id.gif)
    ImageView gifView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.promo_title)
    TextView promoText;
    @BindView(R.id.price_area)
    LinearLayout priceArea;
    @BindView(R.id.list_price)
    TextView listPriceView;
    @BindView(R.id.price_range)
    TextView priceRangeView;
    @BindView(R.id.list_priceLineTwo)
    TextView listPriceLineTwoView;
    @BindView(R.id.sales_price)
    TextView salesPriceView;
    @BindView(R.id.star_rating)
    StarRatingsView starRatingsView;
    @BindView(R.id.full_view)
    View fullView;
    @BindView(R.id.selected_plp)
    View selectedPLPView;
    @BindView(R.id.like_count_container_top)
    ViewGroup likeCountContainerTop;
    @BindView(R.id.like_count_container)
    ViewGroup likeCountContainer;
    @BindView(R.id.reviewButtonContainer)
    View reviewButtonContainer;
    @BindView(R.id.reviewButton)
    Button reviewButton;
    @BindView(R.id.addToCartButtonContainer)
    View addToCartButtonContainer;
    @BindView(R.id.addToCartButton)
    Button addToCartButton;
    @BindView(R.id.banner_frame)
    LinearLayout bannerTextFrame;
    @BindView(R.id.tv_banner)
    TextView bannerTextView;
    @BindView(R.id.banner_image_frame)
    LinearLayout bannerImageFrame;
    @BindView(R.id.iv_banner)
    NetworkImageView bannerImageView;
    @BindView(R.id.border_overlay)
    ImageView borderOverlay;
    @BindView(R.id.like_count_image)
    ImageView likeCountImageView;
    @BindView(R.id.like_count_image_top)
    ImageView likeCountImageViewTop;
    @BindView(R.id.plp_wishlist)
    ImageView wishlistIcon;
    @BindView(R.id.plp_wishlist_top)
    ImageView wishlistIconTop;
    @BindView(R.id.like_count_text)
    TextView likeCountTextView;
    @BindView(R.id.like_count_text_top)
    TextView likeCountTextViewTop;
    @BindView(R.id.swatches_list)
    LinearLayout swatchList;
    @BindView(R.id.swatch_holder_view)
    RelativeLayout swatchHolderView;
    @BindView(R.id.brand_name)
    TextView brandView;

    /**
     * Share of the screen height given to the whole cell. ButterKnife sets it from resources, a
     * constructor argument may override it, and applyTemplate forces 0.6 when the content is
     * taller than 400 pixels.
     */
    @BindFloat(R.dimen.plp_image_heightfactor)
    float imageHeightFactor;
    /**
     * Resource flag that allows the add-to-cart row at all. bindGridItem's addToCart argument then
     * decides per product whether it shows.
     */
    @BindBool(R.bool.hasAddToCartPLP)
    boolean hasAddToCartButton;
    /**
     * Extra base height in dp added to contentHeight when positive, scaled by screen density.
     */
    @BindInt(R.integer.plp_multiplier_base)
    int baseMultipler;

    /**
     * When true, the cell shows the review button and leaves out promotions, prices, swatches and
     * the add-to-cart row.
     */
    private final boolean reviewMode;
    /**
     * True when the search layout config is valid. Price colours then come from the layout's text
     * styles rather than from the global config colours.
     */
    private boolean useAltPriceStyle;
    /**
     * Layout settings that drive every visibility, size and style choice. They are taken from the
     * global config unless the review-mode constructor passes them in.
     */
    private final SearchLayoutModel layoutModel;

    /**
     * Uses the global search layout, normal (non-review) mode and the resource height factor.
     */
    public ProductSummaryGridView(Context context) {
        super(context);
        layoutModel = MobileConfigManager.getInstance().getConfig().getSearchLayout();
        reviewMode = false;
        initialize();
    }

    /**
     * Inflation-from-XML entry point. The attributes are handed to FrameLayout only, and the setup
     * is the same as the one-argument constructor.
     */
    public ProductSummaryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutModel = MobileConfigManager.getInstance().getConfig().getSearchLayout();
        reviewMode = false;
        initialize();
    }

    /**
     * Same as the plain constructor, but imageHeightFactor replaces the resource value after
     * binding.
     */
    public ProductSummaryGridView(Context context, float imageHeightFactor) {
        super(context);
        layoutModel = MobileConfigManager.getInstance().getConfig().getSearchLayout();
        reviewMode = false;
        applyTemplate(imageHeightFactor);
    }

    /**
     * Lets the caller supply its own layout model and switch on review mode, which alters which
     * rows are counted and shown.
     */
    public ProductSummaryGridView(Context context, SearchLayoutModel layoutModel, boolean reviewMode) {
        super(context);
        this.layoutModel = layoutModel;
        this.reviewMode = reviewMode;
        initialize();
    }

    /**
     * Runs the template with no height override, so the resource value of imageHeightFactor is
     * kept.
     */
    private void initialize() {
        applyTemplate(null);
    }

    /**
     * Must run once per instance, from a constructor, because it inflates the chosen layout into
     * this view. A second run would add a second set of children. Its steps are ordered: sizes are
     * computed before applyHeights, and the banner sizes depend on imageHeight.
     */
    private void applyTemplate(Float imageHeightFactor) {


        // Picks the cell layout by template id. Any id not listed falls back to the
        // price-promo-name layout.
        switch (layoutModel.getTemplateId()) {
            case NORMAL_PRICE_PROMO_NAME:
                inflate(getContext(), R.layout.view_normal_price_promo_name, this);
                break;
            case NORMAL_NAME_PRICE_PROMO:
                inflate(getContext(), R.layout.view_normal_name_price_promo, this);
                break;
            case OVERLAY_NAME_PRICE_PROMO:
                inflate(getContext(), R.layout.view_overlay_name_price_promo, this);
                break;
            case VARIANTS_WISHLIST_CELL:
                inflate(getContext(), R.layout.view_name_promo_variant_wishlist, this);
                break;
            default:
                inflate(getContext(), R.layout.view_normal_price_promo_name, this);
        }
        // Binding must follow inflate, because the view ids only exist in the inflated layout.
        // Binding also writes the resource-backed fields, so the height-factor override below has
        // to come after it or it would be overwritten.
        ButterKnife.bind(this);

        if (imageHeightFactor != null) {
            this.imageHeightFactor = imageHeightFactor;
        }

        //Calculate the size of the screen
        DisplayMetrics metrics = new DisplayMetrics();
        // Full display size in pixels. The width feeds the column width and the height feeds the
        // cell height.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        //Determine screen padding
        switch(layoutModel.getScreenPadding()){
            case NONE:
                screenPadding = 0;
                break;
            case DEFAULT:
                screenPadding = PADDING;
                break;
        }

        //Determine Column Width
        String gridType = MobileConfigManager.getInstance().getConfig().getSearchLayoutGridType();
        // A switch on a String throws NullPointerException if the grid type is null. Unknown names
        // fall back to two columns. Example: width 1080, DEFAULT padding 40, TWO_COLUMN gives
        // (1080 - 40) / 2 = 520.
        switch (gridType) {
            case "ONE_COLUMN":
                columnWidth = width - screenPadding;
                break;
            case "TWO_COLUMN":
                columnWidth = (width - screenPadding) / 2;
                break;
            case "THREE_COLUMN":
                columnWidth = (width - screenPadding) / 3;
                break;
            default:
                columnWidth = (width - screenPadding) / 2;

        }
        //Determine Image FitMode
        switch (layoutModel.getImageFitMode()) {
            case CENTER_CROP:
                gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            default:
                gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        gifView.setBackgroundColor(layoutModel.getImageAreaBackgroundColor().toAndroidColor());

        //Calculate the size of the content, starting from a base height.
        contentHeight = 40;

        // Example: density 3 and a base multiplier of 10 add 30 pixels.
        if (baseMultipler > 0) {
            contentHeight += (int) ((metrics.density * baseMultipler));
        }

        // The 48dp row is counted only when the resource flag is on, the cell is not in review
        // mode, and the inflated layout starts the container visible. Otherwise the container is
        // hidden, so bindGridItem never has to subtract it.
        if (hasAddToCartButton && !reviewMode && addToCartButtonContainer != null && addToCartButtonContainer.getVisibility() == View.VISIBLE) {
            contentHeight += ViewUtils.dpToPx(48, getContext());
            addToCartHeightAdded = true;
            if (addToCartButton != null) {
                PdpLayoutModel pdpLayoutModel = MobileConfigManager.getInstance().getConfig().getPdpLayout();
                // The cell's add-to-cart label follows the product-detail layout's button text
                // when that text is set. Otherwise the layout's own label stays.
                if (pdpLayoutModel != null && !TextUtils.isEmpty(pdpLayoutModel.getAddToCartButtonText())) {
                    addToCartButton.setText(pdpLayoutModel.getAddToCartButtonText());
                }
            }
        } else {
            if (addToCartButtonContainer != null) {
                addToCartButtonContainer.setVisibility(View.GONE);
            }
        }

        // The review row is counted and kept only in review mode and only when the layout starts
        // it visible. Otherwise it is hidden.
        if (reviewMode && reviewButtonContainer != null && reviewButtonContainer.getVisibility() == View.VISIBLE) {
            contentHeight += ViewUtils.dpToPx(48, getContext());
        } else {
            if (reviewButtonContainer != null) {
                reviewButtonContainer.setVisibility(View.GONE);
            }
        }

        if (layoutModel.isTitleTextVisible()) {
            // Each title line counts 20dp, and a configured count below 1 is treated as 1.
            // Example: 2 lines at density 2.75 add 110 pixels.
            int lines = layoutModel.getTitleTextLines();
            if (lines < 1) {
                lines = 1;
            }
            titleView.setMaxLines(lines);
            contentHeight = (int) (contentHeight + ((20 * lines) * metrics.density));
            titleView.setVisibility(View.VISIBLE);
            ViewUtils.applyLayoutText(getContext().getAssets(), titleView, layoutModel.getTitleText());
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (layoutModel.isPromoTextVisible() && !reviewMode) {
            // A promo line limit of 0 counts a single 23dp row, and any other limit counts 20dp
            // per line. The view's max lines is changed only for limits above 1; for 0 or 1 it
            // keeps the layout's own setting.
            contentHeight = (int) (contentHeight + (layoutModel.getPromoMaxLines() == 0 ? metrics.density * 23 : ((layoutModel.getPromoMaxLines() * 20) * metrics.density)));
            promoText.setVisibility(View.VISIBLE);
            if(layoutModel.getPromoMaxLines() > 1){
                promoText.setMaxLines(layoutModel.getPromoMaxLines());
            }
            ViewUtils.applyLayoutText(getContext().getAssets(), promoText, layoutModel.getPromoText());
        } else {
            promoText.setVisibility(View.GONE);
        }
        if (layoutModel.isPriceTextVisible() && !reviewMode) {
            // The price block counts one 23dp row whether it shows as one line or two.
            contentHeight = (int) (contentHeight + (metrics.density * 23));
            salesPriceView.setVisibility(View.VISIBLE);
            // The second-line list price copies the paint flags of the first, so both list-price
            // views draw the same way.
            listPriceLineTwoView.setPaintFlags(listPriceView.getPaintFlags());
            listPriceView.setVisibility(layoutModel.showTwoLinePricing() ? View.GONE : View.VISIBLE);
            listPriceLineTwoView.setVisibility(layoutModel.showTwoLinePricing() ? View.VISIBLE : View.GONE);

            if(priceRangeView != null ) {
                ViewUtils.applyLayoutText(getContext().getAssets(), priceRangeView, layoutModel.getListPriceText());
            }
            ViewUtils.applyLayoutText(getContext().getAssets(), listPriceView, layoutModel.getListPriceText());
            ViewUtils.applyLayoutText(getContext().getAssets(), salesPriceView, layoutModel.getSalesPriceText());
            ViewUtils.applyLayoutText(getContext().getAssets(), listPriceLineTwoView, layoutModel.getListPriceText());
        } else {
            // Hiding priceArea removes the whole price block, not only the sales price.
            salesPriceView.setVisibility(View.GONE);
            priceArea.setVisibility(View.GONE);
        }

        if (layoutModel.isBannerEnabled() != null && layoutModel.isBannerEnabled()) {
            // An enabled banner adds 25dp whatever its type. A null isBannerEnabled counts as
            // disabled.
            contentHeight = (int) (contentHeight + (metrics.density * 25));
        }

        // The brand row adds 25dp only when the layout asks for it and this template has a brand
        // view.
        if (layoutModel.isShowBrand() && brandView != null) {
            contentHeight = (int) (contentHeight + (metrics.density * 25));
            ViewUtils.applyLayoutText(getContext().getAssets(), brandView, layoutModel.getBrandText());
            brandView.setVisibility(View.VISIBLE);
        }

        // The variant-wishlist template reserves 34dp for its swatch row. Other templates reserve
        // 10dp only if they include a swatch holder.
        if (layoutModel.getTemplateId() == TemplateId.VARIANTS_WISHLIST_CELL) {
            contentHeight = (int)(contentHeight + (metrics.density * 34));
        } else if (swatchHolderView != null) {
            //Add to content height only if it exists.
            contentHeight = (int) (contentHeight + (metrics.density * 10));
        }

        // The 400 limit is compared with pixels. Crossing it fixes the cell at 60% of the screen
        // height, whatever factor was configured or passed in.
        if (contentHeight > 400) {
            this.imageHeightFactor = 0.6f;
        }

        //Calculate the size of the image
        imageHeight = (int) (metrics.heightPixels * this.imageHeightFactor);

        //Remember the initial content height
        previousContentHeight = contentHeight;

        // Must run after imageHeight and contentHeight are final, because it turns them into
        // layout heights.
        applyHeights();

        //Apply Background Colors
        fullView.setBackgroundColor(layoutModel.getTextAreaBackgroundColor().toAndroidColor());

        // With a valid search layout, the text styles applied above already set the price and
        // promo colours. Only without one are the global config colours used.
        useAltPriceStyle = MobileConfig.isSearchLayoutValid();
        if (!useAltPriceStyle) {
            promoText.setTextColor(MobileConfigManager.getInstance().getConfig().getProductPromotionTextColor());
            listPriceView.setTextColor(MobileConfigManager.getInstance().getConfig().getListPriceTextColor());
            salesPriceView.setTextColor(MobileConfigManager.getInstance().getConfig().getSalesPriceTextColor());
            listPriceLineTwoView.setTextColor(MobileConfigManager.getInstance().getConfig().getListPriceTextColor());
        }


        // Alignments other than the three listed keep the CENTER default.
        Integer gravity = Gravity.CENTER;
        switch (layoutModel.getPriceTextAlignment()) {
            case LEFT:
                gravity = Gravity.START;
                break;
            case RIGHT:
                gravity = Gravity.END;
                break;
            case CENTER:
                gravity = Gravity.CENTER;
                break;
        }

        priceArea.setGravity(gravity);
        listPriceLineTwoView.setGravity(gravity);

        // Wraps the price block in a rounded background with 10dp side padding and 5dp top and
        // bottom padding.
        if (layoutModel.hasBorderAroundPrice()) {
            priceArea.setBackgroundResource(R.drawable.square_rounded_background);
            int paddingHorizontal = ViewUtils.dpToPx(10, getContext());
            int paddingVertical = ViewUtils.dpToPx(5, getContext());
            priceArea.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        }

        // The like-count text takes the list price colour. Which of the two containers stays
        // visible is decided later by setWishlistVisibility.
        if (layoutModel.hasLikeCount()) {
            if (likeCountContainer != null) {
                likeCountContainer.setVisibility(View.VISIBLE);
                likeCountTextView.setTextColor(MobileConfigManager.getInstance().getConfig().getListPriceTextColor());
            }
            if (likeCountContainerTop != null) {
                likeCountContainerTop.setVisibility(View.VISIBLE);
                likeCountTextViewTop.setTextColor(MobileConfigManager.getInstance().getConfig().getListPriceTextColor());
            }
        }

        // Only THIN thickness draws a border, picking rounded or sharp corners. The drawable is
        // then tinted with the cell border colour using MULTIPLY. Any other thickness hides the
        // overlay.
        if (layoutModel.getCellBorderThickness() == CellBorderThickness.THIN) {
            if (layoutModel.getCellBorderRoundness() == CellBorderRoundness.ROUNDED) {
                borderOverlay.setBackgroundResource(R.drawable.rounded_border);
            } else {
                borderOverlay.setBackgroundResource(R.drawable.sharp_border);
            }

            borderOverlay.setVisibility(View.VISIBLE);
            borderOverlay.getBackground().setColorFilter(layoutModel.getCellBorderColor().toAndroidColor(), PorterDuff.Mode.MULTIPLY);
        } else {
            borderOverlay.setVisibility(View.GONE);
        }

        if (layoutModel.isBannerEnabled() != null && layoutModel.isBannerEnabled()) {
            // TEXT banner: the frame's gravity comes from the horizontal alignment, and the text
            // view's from the vertical one. The text is limited to one line on a background built
            // from the banner transparency and the RGB of the banner colour.
            if (layoutModel.getBannerType() == com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerType.TEXT) {
                if (bannerTextFrame.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)bannerTextFrame.getLayoutParams();
                    layoutParams.gravity = layoutModel.getBannerHAlign().getGravity();
                    bannerTextFrame.setLayoutParams(layoutParams);
                }

                ViewUtils.applyLayoutText(getContext().getAssets(), bannerTextView, layoutModel.getBannerText());
                bannerTextView.setMaxLines(1);

                ColorModel colorModel = new ColorModel(layoutModel.getBannerTransparency(), layoutModel.getBannerBackgroundColor().getR(), layoutModel.getBannerBackgroundColor().getG(), layoutModel.getBannerBackgroundColor().getB());
                bannerTextView.setBackgroundColor(colorModel.toAndroidColor());
                bannerTextFrame.setVisibility(View.VISIBLE);
                bannerTextFrame.setGravity(layoutModel.getBannerVAlign().getGravity());

                // HALF width gives the text view a weight of 1 inside its LinearLayout frame.
                if (layoutModel.getBannerWidth() == BannerWidth.HALF) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)bannerTextView.getLayoutParams();
                    layoutParams.weight = 1;
                    bannerTextView.setLayoutParams(layoutParams);
                }
            } else if (layoutModel.getBannerType() == com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerType.IMAGE) {
                // IMAGE banner: the horizontal alignment values TOP and BOTTOM pin the image to
                // the start or end of its bounds. Other values keep the scale type from the
                // layout.
                ViewGroup.LayoutParams layoutParams = bannerImageFrame.getLayoutParams();
                BannerHGravity hAlign = layoutModel.getBannerHAlign();

                switch (hAlign) {
                    case TOP:
                        bannerImageView.setScaleType(ImageView.ScaleType.FIT_START);
                        break;
                    case BOTTOM:
                        bannerImageView.setScaleType(ImageView.ScaleType.FIT_END);
                        break;
                    default:
                        break;
                }

                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)layoutParams;
                    frameParams.gravity = hAlign.getGravity();
                }

                bannerImageFrame.setLayoutParams(layoutParams);
                bannerImageFrame.setVisibility(View.VISIBLE);
                BannerVGravity vAlign = layoutModel.getBannerVAlign();
                bannerImageFrame.setGravity(vAlign.getGravity());
                // Padding is a fraction of the column width. Example: 520 × 0.05 gives 26 pixels.
                // It becomes a left margin for LEFT vertical alignment, a right margin for RIGHT,
                // and no margin otherwise.
                int paddingPixels = (int)(columnWidth * layoutModel.getBannerPadding());
                LinearLayout.LayoutParams bannerImageParams = (LinearLayout.LayoutParams)bannerImageView.getLayoutParams();

                // Banner size sets both the weight and the banner height. With a 1440-pixel cell:
                // S gives weight 2 and 240 pixels, M or any other value gives weight 3 and 360,
                // and L gives weight 6 and 720.
                switch (layoutModel.getBannerSize()) {
                    case S:
                        bannerImageParams.weight = 2;
                        bannerImageHeight = imageHeight / 6;
                        break;
                    case M:
                    default:
                        bannerImageParams.weight = 3;
                        bannerImageHeight = imageHeight / 4;
                        break;
                    case L:
                        bannerImageParams.weight = 6;
                        bannerImageHeight = imageHeight / 2;
                        break;
                }

                if (vAlign == BannerVGravity.LEFT) {
                    bannerImageParams.setMargins(paddingPixels, 0, 0, 0);
                } else if (vAlign == BannerVGravity.RIGHT) {
                    bannerImageParams.setMargins(0, 0, paddingPixels, 0);
                }

                bannerImageView.setLayoutParams(bannerImageParams);
            }
        } else {
            // With the banner disabled, the text frame is INVISIBLE and so still takes space,
            // while the image frame is GONE.
            bannerTextFrame.setVisibility(View.INVISIBLE);
            bannerImageFrame.setVisibility(View.GONE);
        }
        // Showing ratings also moves the wishlist icon and like count to their top versions
        // through setWishlistVisibility.
        if (layoutModel.isShowRatings()) {
            if (starRatingsView != null) {
                starRatingsView.setVisibility(View.VISIBLE);
            }
            setWishlistVisibility(true);
        } else {
            if (starRatingsView != null) {
                starRatingsView.setVisibility(View.GONE);
            }
            setWishlistVisibility(false);
        }
    }

    /**
     * show picks which pair of each is visible: true shows the top wishlist icon and top like
     * count and hides the lower ones, and false does the reverse. When the layout turns a feature
     * off, both of its views are hidden. This overrides the like-count visibility set earlier in
     * applyTemplate.
     */
    private void setWishlistVisibility(boolean show) {
        if (layoutModel.showWishList()) {
            if (wishlistIconTop != null) {
                wishlistIconTop.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            if (wishlistIcon != null) {
                wishlistIcon.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        } else {
            if (wishlistIconTop != null) {
                wishlistIconTop.setVisibility(View.GONE);
            }
            if (wishlistIcon != null) {
                wishlistIcon.setVisibility(View.GONE);
            }
        }

        if (layoutModel.hasLikeCount()) {
            if(likeCountContainerTop != null) {
                likeCountContainerTop.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            if (likeCountContainer != null) {
                likeCountContainer.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        } else {
            if(likeCountContainerTop != null) {
                likeCountContainerTop.setVisibility(View.GONE);
            }
            if (likeCountContainer != null) {
                likeCountContainer.setVisibility(View.GONE);
            }
        }
    }

    public boolean isFullHeightImage() {
        return fullHeightImage;
    }

    /**
     * Only hides the view. contentHeight still includes the promo height, so the image area does
     * not grow.
     */
    public void hidePromoText() {
        promoText.setVisibility(View.GONE);
    }

    /**
     * The image frame and image view get imageHeight minus contentHeight. The full view, border
     * and selection overlay span the whole imageHeight. Example: 1440 - 300 gives a 1140-pixel
     * image area.
     */
    private void applyHeights() {
        //Set the sizes of the items
        ViewGroup.LayoutParams params = productFrameLayout.getLayoutParams();
        params.height = imageHeight - contentHeight;
        productFrameLayout.setLayoutParams(params);

        FrameLayout.LayoutParams gifParams = (FrameLayout.LayoutParams) gifView.getLayoutParams();
        gifParams.height = imageHeight - contentHeight; // Product Image Height
        gifView.setLayoutParams(gifParams);

        //Set the sizes of the items
        ViewGroup.LayoutParams fullViewParams = findViewById(R.id.full_view).getLayoutParams();
        fullViewParams.height = imageHeight;
        fullView.setLayoutParams(fullViewParams);
        ViewGroup.LayoutParams borderParams = borderOverlay.getLayoutParams();
        borderParams.height = imageHeight;
        borderOverlay.setLayoutParams(borderParams);
        if (selectedPLPView != null) {
            ViewGroup.LayoutParams selectionParams = selectedPLPView.getLayoutParams();
            selectionParams.height = imageHeight;
            selectedPLPView.setLayoutParams(selectionParams);
        }
    }

    @Override
    public void setProduct(Product2 product) {
        bindGridItem(product, false, false);
    }

    @Override
    public void bindGridItem(final Product2 item, boolean isFullHeight, boolean addToCart) {
        if (item == null) {
            return;
        }
        this.product = item;
        // The row shows only when the caller asks for it. When hidden, the 48dp counted in
        // applyTemplate is removed once and the heights are reapplied. A later bind that shows the
        // row again does not add the height back.
        if (hasAddToCartButton) {
            if (addToCartButtonContainer != null && addToCart) {
                addToCartButtonContainer.setVisibility(View.VISIBLE);
            } else {
                if (addToCartButtonContainer != null) {
                    addToCartButtonContainer.setVisibility(View.GONE);
                    if (addToCartHeightAdded && previousContentHeight == contentHeight) {
                        contentHeight = contentHeight - ViewUtils.dpToPx(48, getContext());
                        applyHeights();
                    }
                }
            }
        }

        if (reviewButton != null && reviewButton.getVisibility() == View.VISIBLE) {
            // Any review action other than "EDIT" shows the add-review label.
            if ("EDIT".equals(item.getReviewAction())) {
                reviewButton.setText(R.string.edit_review);
            } else {
                reviewButton.setText(R.string.add_review);
            }
        }
        // Tapping a like count marks the item as a variant, loads the products of its variant
        // group for the search store, and refreshes the like count from every loaded product in
        // the same group.
        View.OnClickListener likeCountListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                item.setItemType(Product2.ITEM_TYPE_VARIANT);
                CalvaFenApplication.getInstance().getProductSearchFacade().loadVariantProducts(java.util.Collections.singletonList(item.getVariantGroupId()), CalvaFenApplication.getInstance().getStoreIdForSearch(),
                        multiSwatchProducts -> applyLikeCountsToVariants(item, multiSwatchProducts));
            }

            // The parameter sourceProduct is the bound item, not the field with the same name.
            // Nothing changes when the layout has like counts turned off.
            private void applyLikeCountsToVariants(Product2 sourceProduct, List<Product2> multiSwatchProducts) {
                if (layoutModel.hasLikeCount()) {
                    for (Product2 product2 : multiSwatchProducts) {
                        if (sourceProduct != null && sourceProduct.getVariantGroupId() != null && sourceProduct.getVariantGroupId().equals(product2.getVariantGroupId())) {
                            updateLikeCount(product2);
                        }
                    }
                }
            }
        };
        if (likeCountContainer != null) {
            likeCountContainer.setOnClickListener(likeCountListener);
        }
        if (likeCountContainerTop != null) {
            likeCountContainerTop.setOnClickListener(likeCountListener);
        }

        fullHeightImage = isFullHeight;

        // A simple price shows one value. That happens when the list and cart prices are equal, or
        // when the cart price is exactly zero. Example: 30.0 with a cart price of 0.0 shows only
        // 30.0 as the sales price.
        boolean simplePrice = item.getPriceDouble() == item.getCartPriceDouble() || BigDecimal.ZERO.compareTo(new BigDecimal(item.getCartPriceDouble())) == 0;

        String imageURL = item.getImageUrl();

        // Only a non-empty, valid URL loads an image. Otherwise the image view keeps whatever it
        // showed before.
        if (imageURL != null && !imageURL.isEmpty()) {
            if (URLUtil.isValidUrl(imageURL)) {
                //Load the image
                gifView.setVisibility(View.VISIBLE);
                // Glide refuses to start a load for a destroyed activity, so the load is skipped
                // once the context is gone.
                if (isContextAlive()) {
                    Glide.with(getContext()).asGif().load(imageURL).apply(new RequestOptions().fitCenter()).into(gifView);
                }

                // Full height gives the image the whole imageHeight and grows the full view by
                // contentHeight below it. Example: 1440 + 300 = 1740 pixels.
                if (isFullHeight) {
                    fullView.getLayoutParams().height = (imageHeight + contentHeight);
                    gifView.getLayoutParams().height = imageHeight;
                    productFrameLayout.getLayoutParams().height = imageHeight;
                    fullView.requestLayout();
                }
            }
        }

        titleView.setText(item.getName());
        // When the title is hidden, the product name becomes the image's accessibility description
        // instead.
        if (titleView.getVisibility() == View.GONE) {
            gifView.setContentDescription(item.getName());
        }

        // Several promotions are shown one per line. Otherwise the single promotion title is used.
        if (item.getPromotions().size() > 1) {
            promoText.setText(TextUtils.join("\n", item.getPromotions()));
        } else {
            promoText.setText(item.getPromotionTitle());
        }

        // A price range appears only in the variant-wishlist template with price ranges turned on
        // and differing min and max variant prices. It is shown as the formatted minimum, a
        // hyphen, and the formatted maximum.
        if (layoutModel.getTemplateId() == TemplateId.VARIANTS_WISHLIST_CELL && layoutModel.getPriceRange() && new BigDecimal(item.getMinVariantPrice()).compareTo(new BigDecimal(item.getMaxVariantPrice())) != 0) {
            listPriceView.setVisibility(View.GONE);
            salesPriceView.setVisibility(View.GONE);
            listPriceLineTwoView.setVisibility(View.GONE);
            if(priceRangeView != null) {
                priceRangeView.setVisibility(View.VISIBLE);
                priceRangeView.setText(item.getFormatted(item.getMinVariantPrice(), layoutModel.getPriceDecimalMode()) + "-" + item.getFormatted(item.getMaxVariantPrice(), layoutModel.getPriceDecimalMode()));
            }
        } else {

            // The visibilities are reset here because an earlier bind of the same view may have
            // shown the range instead.
            salesPriceView.setVisibility(View.VISIBLE);
            listPriceView.setVisibility(layoutModel.showTwoLinePricing() ? View.GONE : View.VISIBLE);
            listPriceLineTwoView.setVisibility(layoutModel.showTwoLinePricing() ? View.VISIBLE : View.GONE);
            if(priceRangeView != null) {
                priceRangeView.setVisibility(View.GONE);
            }


            //List Price
            listPriceView.setText(layoutModel.getListPriceTextPrefix() + item.getFormatted(item.getPriceDouble(), layoutModel.getPriceDecimalMode()));
            // The list price appears only for a discounted item, on whichever line style the
            // layout uses.
            if (!layoutModel.showTwoLinePricing()) {
                listPriceView.setVisibility(simplePrice ? View.GONE : View.VISIBLE);
            } else {
                listPriceLineTwoView.setVisibility(simplePrice ? View.GONE : View.VISIBLE);
            }

            if (simplePrice) {
                //Price is the same, show it as the sales price only
                salesPriceView.setText(item.getFormatted(item.getPriceDouble(), layoutModel.getPriceDecimalMode()));

                salesPriceView.setTextColor(layoutModel.getListPriceText().getColor().toAndroidColor());
            } else {
                //Sale Price
                salesPriceView.setText(layoutModel.getSalesPriceTextPrefix() + item.getFormatted(item.getCartPriceDouble(), layoutModel.getPriceDecimalMode()));
                salesPriceView.setTextColor(layoutModel.getListPriceText().getColor().toAndroidColor());

                salesPriceView.setTextColor(layoutModel.getSalesPriceText().getColor().toAndroidColor());
                if (useAltPriceStyle) {
                    ViewUtils.applyLayoutText(getContext().getAssets(), listPriceView, layoutModel.getListPriceOnSalesPriceText());
                    ViewUtils.applyLayoutText(getContext().getAssets(), listPriceLineTwoView, layoutModel.getListPriceOnSalesPriceText());
                } else {
                    listPriceView.setTextColor(MobileConfigManager.getInstance().getConfig().getListPriceOnSalesPriceColor());
                    listPriceLineTwoView.setTextColor(MobileConfigManager.getInstance().getConfig().getListPriceOnSalesPriceColor());
                }
            }
            // The second-line list price text is set in both cases, so switching line styles needs
            // no rebind.
            listPriceLineTwoView.setText(layoutModel.getListPriceTextPrefix() + item.getFormatted(item.getPriceDouble(), layoutModel.getPriceDecimalMode()));
        }

        if (layoutModel.isBannerEnabled() != null && layoutModel.isBannerEnabled()) {
            // The product attribute named by the banner field supplies the banner content: text
            // for TEXT banners and an image URL for IMAGE banners. A missing field name or an
            // empty value hides both banner views.
            String fieldName = "";
            if (layoutModel.getBannerType() == com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerType.TEXT) {
                fieldName = layoutModel.getBannerFieldName();
            } else if (layoutModel.getBannerType() == BannerType.IMAGE) {
                fieldName = layoutModel.getBannerImageFieldName();
            }

            if (TextUtils.isEmpty(fieldName)) {
                bannerTextView.setVisibility(View.GONE);
                bannerImageView.setVisibility(View.GONE);
            } else {
                String fieldValue = item.getAttrValue(fieldName);
                if (fieldValue != null && !fieldValue.isEmpty()) {
                    if(layoutModel.getBannerType() == BannerType.TEXT) {
                        bannerTextView.setVisibility(View.VISIBLE);
                        bannerTextView.setText(fieldValue);
                    } else if (layoutModel.getBannerType() == BannerType.IMAGE) {
                        bannerImageView.setVisibility(View.VISIBLE);
                        // The height comes from bannerImageHeight, which applyTemplate computed
                        // from imageHeight and the banner size.
                        bannerImageView.setImageUrl(fieldValue, ApiClient.getImageLoader());
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)bannerImageView.getLayoutParams();
                        layoutParams.height = bannerImageHeight;
                        bannerImageView.setLayoutParams(layoutParams);
                    }
                } else {
                    bannerTextView.setVisibility(View.GONE);
                    bannerImageView.setVisibility(View.GONE);
                }
            }
        }
        // A clickable holder with a no-op listener absorbs taps between swatches, so they do not
        // reach the cell's own click handling.
        if (swatchHolderView != null) {
            swatchHolderView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            swatchHolderView.setClickable(true);
            swatchHolderView.setOnClickListener(v -> ignoreClick(v));
        }
        if (swatchList != null) {
            // The swatch row is rebuilt on every bind, so swatches never carry over from another
            // product.
            swatchList.removeAllViews();
            List<String> swatchImages = item.getVariantSwatches();
            int swatchImagesLength = swatchImages.size();

            if (swatchImagesLength > 0 && !reviewMode) {
                if (swatchList != null) {
                    swatchList.setVisibility(View.VISIBLE);
                    // One fewer swatch fits when stars share the row. Example: 5 swatches with
                    // ratings shown give 2 swatches plus a "more" view.
                    int maxCount = starRatingsView != null && layoutModel.isShowRatings() ? 2 : 3;
                    int count = swatchImagesLength < maxCount ? swatchImagesLength : maxCount;
                    final List<String> variantImages = item.getVariantImages();

                    for (int i = 0; i < count; i++) {
                        final int index = i;
                        View swatchView = createSwatchView(swatchImages.get(i));
                        // Only swatches that have a matching variant image can be tapped. The one
                        // whose variant image is the current image URL is highlighted, and in
                        // non-square mode the others get the plain circle background.
                        if (i < variantImages.size()) {
                            swatchView.setOnClickListener(v -> selectSwatch(index, item, variantImages, maxCount, v));
                            if (imageURL != null && imageURL.equals(variantImages.get(i))) {
                                setSelectedSwatch(swatchView);
                            } else if (!"SQUARE".equalsIgnoreCase(layoutModel.getSwatchType())) {
                                swatchView.findViewById(R.id.swatch_image).setBackgroundResource(R.drawable.circle_color_swatch);
                            }
                        }
                        swatchList.addView(swatchView);
                    }
                    // The "more" view is added last, so its index equals maxCount. selectSwatch
                    // relies on that index to clear its background.
                    if (swatchImagesLength > maxCount) {
                        View swatchView = createSwatchView("");
                        swatchView.setOnClickListener(v -> openProductDetail(item, v));
                        swatchList.addView(swatchView);
                    }
                }
            } else {
                if (swatchList != null) {
                    swatchList.setVisibility(View.GONE);
                }
            }
        }

        // Like counts are refreshed only when the layout shows them and this template has a
        // container for them.
        if (layoutModel.hasLikeCount() && (likeCountContainer != null || likeCountContainerTop != null)) {
            updateLikeCount(item);
        }

        if (wishlistIcon != null) {
            // The heart is filled when the wishlist holds this product and variant group, and
            // outlined otherwise. Both are tinted with the wishlist colour.
            Drawable wishlistDrawable = getResources().getDrawable(R.drawable.ic_heart_outline);
            boolean contains = CalvaFenApplication.getInstance().getProductWishListFacade().containsProduct(item.getProductID(), item.getVariantGroupId());
            if (contains) {
                wishlistDrawable = getResources().getDrawable(R.drawable.ic_heart_full);
            }
            wishlistDrawable.setColorFilter(getContext().getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
            wishlistIcon.setImageDrawable(wishlistDrawable);
        }

        if (wishlistIconTop != null) {
            Drawable wishlistDrawable = getResources().getDrawable(R.drawable.ic_heart_outline);
            boolean contains = CalvaFenApplication.getInstance().getProductWishListFacade().containsProduct(item.getProductID(), item.getVariantGroupId());
            if (contains) {
                wishlistDrawable = getResources().getDrawable(R.drawable.ic_heart_full);
            }
            wishlistDrawable.setColorFilter(getContext().getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
            wishlistIconTop.setImageDrawable(wishlistDrawable);
        }

        // Bundles never show wishlist hearts, and the bundle image replaces the product image
        // loaded above.
        if (item.isProductBundle()) {
            if (wishlistIcon != null) {
                wishlistIcon.setVisibility(View.GONE);
            }
            if (wishlistIconTop != null) {
                wishlistIconTop.setVisibility(View.GONE);
            }
            if (isContextAlive()) {
                Glide.with(getContext()).load(item.getProductBundleImage()).apply(new RequestOptions().fitCenter()).into(gifView);
            }
        }

        // getBrand returns an Optional. An empty or null brand leaves the previous text in place.
        if (brandView != null && item.getBrand() != null && item.getBrand().isPresent()) {
            brandView.setText(item.getBrand().get());
        }

        // The selection overlay mirrors the product's collection flag, so a reused view shows the
        // right state.
        if (item.isSelectedForCollections() && selectedPLPView != null) {
            selectedPLPView.setVisibility(View.VISIBLE);
        } else {
            if (selectedPLPView != null) {
                selectedPLPView.setVisibility(View.GONE);
            }
        }

        if(starRatingsView != null && !TextUtils.isEmpty(item.getAttrValue(layoutModel.getRatingsFieldName()))) {
            double rating = 0.0;
            // The attribute is a number on a 0–5 scale and is passed to the view as a fraction.
            // Example: "4.5" becomes 0.9. Text that is not a number gives 0.
            try {
                rating = Double.parseDouble(item.getAttrValue(layoutModel.getRatingsFieldName())) ;
            } catch (NumberFormatException e) {
                // Keep a rating of zero when the value is not a number
            }
            starRatingsView.setRating(rating  / 5.0);
            starRatingsView.setVisibility(View.VISIBLE);
            starRatingsView.setStarColor(R.color.PrimaryButtonColor);
        } else {
            if(starRatingsView != null) {
                starRatingsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records the variant colour and product id at index i when those lists are long enough. It
     * then cross-fades the main image to that variant, clears the highlight on every swatch, and
     * highlights the tapped one. Callers only attach it where i < variantImages.size(), so the get
     * below stays in range.
     */
    void selectSwatch(final int i, Product2 item, List<String> variantImages, int maxCount, View swatchView) {
        if (i < item.getEnhancedPLPVariantColors().size()) {
            item.setSelectedPLPProductVariantColor(item.getEnhancedPLPVariantColors().get(i));
        }

        if (i < item.getEnhancedPLPVariantProductIDs().size()) {
            item.setSelectedPLPProductVariantID(item.getEnhancedPLPVariantProductIDs().get(i));
        }
        //Switch Colors
        String variantImageUrl = variantImages.get(i);
        if (isContextAlive()) {
            Glide.with(getContext()).load(variantImageUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().fitCenter()).into(gifView);
        }
        if (swatchList.getChildCount() > 0) {
            //Reset the backgrounds to just swatches
            for (int j = 0; j < swatchList.getChildCount(); j++) {
                // Index maxCount is the "more" view, and square swatches use a plain background,
                // so both are cleared to null instead of getting the circle background.
                if (j != maxCount && !"SQUARE".equalsIgnoreCase(layoutModel.getSwatchType())) {
                    swatchList.getChildAt(j).findViewById(R.id.swatch_circle_image).setBackgroundResource(R.drawable.circle_color_swatch);
                } else {
                    swatchList.getChildAt(j).setBackground(null);
                    swatchList.getChildAt(j).findViewById(R.id.swatch_image).setBackground(null);
                }
            }
        }
        setSelectedSwatch(swatchView);
    }

    private void openProductDetail(Product2 item, View clickedView) {
        // Opens the product detail screen for this product, passing sourceProduct along.
        Intent intent = ProductDetailActivity.createIntentWithSource(getContext(), item.getProductID(), this.sourceProduct);
        getContext().startActivity(intent);
    }

    @OnClick
    @Optional
    public void addToCartOnclick(View v) {
        // Works only when a product is bound and the host is an AbstractStyledActivity. The label
        // shows "..." and the container stops taking clicks until onAddToCartResult restores them.
        if (this.product != null && getContext() instanceof AbstractStyledActivity) {
            if (addToCartButton != null) {
                addToCartButton.setText("...");
                addToCartButtonContainer.setClickable(false);
                new AddToCartHandler(null, (AbstractStyledActivity) getContext(), this.product, null, null, false, null, null, null, result -> onAddToCartResult(result), false).onClick(v);
            }
        }
    }

    private void onAddToCartResult(Boolean result) {
        // A failed add shows the generic error toast. Either way the label and clickability are
        // restored.
        if (!result) {
            ToastUtils.showGenericError();
        }
        addToCartButton.setText(R.string.ui_product_detail_add_to_cart_button);
        addToCartButtonContainer.setClickable(true);
    }

    /**
     * False when there is no context or the context is a destroyed activity. Other contexts count
     * as alive.
     */
    private boolean isContextAlive() {
        if (getContext() == null) {
            return false;
        }
        if ((getContext() instanceof Activity) && (((Activity) getContext()).isDestroyed())) {
            return false;
        }
        return true;
    }

    /**
     * Click target that does nothing. Its only job is to make the swatch holder consume taps.
     */
    private static void ignoreClick(final View v) {
    }

    /**
     * The count shown is the larger of the product's own count (null counts as 0) and the cached
     * count for the variant group. It is written back to the cache so later binds never show less.
     * Example: product 12 and cache 15 show 15. A count of 0 hides both containers.
     */
    private void updateLikeCount(Product2 item) {
        int likeCount = item.getLikeCount() == null ? 0 : item.getLikeCount();
        Integer likeCountCached = CalvaFenApplication.getInstance().getProductWishListFacade().getLikeCount(item.getVariantGroupId());
        if (likeCountCached != null && likeCountCached > likeCount) {
            likeCount = likeCountCached;
        }
        CalvaFenApplication.getInstance().getProductWishListFacade().setLikeCount(item.getVariantGroupId(), likeCount);
        if (likeCount > 0) {
            if (likeCountTextView != null) {
                likeCountTextView.setText(AppUtils.abbreviateNumber(likeCount));
            }
            if (likeCountTextViewTop != null) {
                likeCountTextViewTop.setText(AppUtils.abbreviateNumber(likeCount));
            }
            if (likeCountContainer != null) {
                likeCountContainer.setVisibility(View.VISIBLE);
            }
            if (likeCountContainerTop != null) {
                likeCountContainerTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (likeCountContainer != null) {
                likeCountContainer.setVisibility(View.GONE);
            }
            if (likeCountContainerTop != null) {
                likeCountContainerTop.setVisibility(View.GONE);
            }
        }
        // The like-count heart follows the same wishlist rule as the wishlist icons but is set as
        // a background, and one drawable is shared by both views.
        if (likeCountImageView != null || likeCountImageViewTop != null) {
            Drawable wishlistDrawable = getResources().getDrawable(R.drawable.ic_heart_outline);
            boolean contains = CalvaFenApplication.getInstance().getProductWishListFacade().containsProduct(item.getProductID(), item.getVariantGroupId());
            if (contains) {
                wishlistDrawable = getResources().getDrawable(R.drawable.ic_heart_full);
            }

            if (likeCountImageView != null) {
                likeCountImageView.setBackground(wishlistDrawable);
            }
            if (likeCountImageViewTop != null) {
                likeCountImageViewTop.setBackground(wishlistDrawable);
            }
        }
    }

    private void setSelectedSwatch(View swatchView) {
        // Square swatches highlight the square image, and every other type highlights the circle
        // image.
        if ("SQUARE".equalsIgnoreCase(layoutModel.getSwatchType())) {
            swatchView.findViewById(R.id.swatch_image).setBackground(getResources().getDrawable(R.drawable.color_swatch_selected));
        } else {
            swatchView.findViewById(R.id.swatch_circle_image).setBackgroundResource(R.drawable.circle_color_swatch_selected);
        }
    }

    /**
     * An empty URL builds the "more" view: a text label with both images hidden. Otherwise the
     * image loads into the square or circle view depending on the swatch type.
     */
    private View createSwatchView(String url) {
        ViewGroup v = (ViewGroup) inflate(getContext(), R.layout.plp_swatch, null);
        NetworkImageView swatchImageView = (NetworkImageView) v.findViewById(R.id.swatch_image);
        CircleImageView circleImageView = (CircleImageView) v.findViewById(R.id.swatch_circle_image);
        TextView text = (TextView) v.findViewById(R.id.more_swatch_tv);
        if (url.isEmpty()) {
            swatchImageView.setVisibility(View.GONE);
            circleImageView.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
            if (layoutModel.getSwatchType().equals("SQUARE")) {
                circleImageView.setVisibility(View.GONE);
                swatchImageView.setVisibility(View.VISIBLE);
                swatchImageView.setImageUrl(url, ApiClient.getImageLoader());
            } else {
                circleImageView.setVisibility(View.VISIBLE);
                swatchImageView.setVisibility(View.GONE);
                circleImageView.setImageUrl(url, ApiClient.getImageLoader());
            }
        }
        return v;
    }

    @Override
    public void setTags(int position) {
        // Tags each text view with a name plus the list position so tests can locate them.
        titleView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT TITLE " + position);
        listPriceView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT LIST_PRICE " + position);
        salesPriceView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT SALES_PRICE " + position);
    }

    @Override
    public boolean isSelectable() {
        if (selectedPLPView != null && selectedPLPView.getVisibility() == View.VISIBLE) {
            selectedPLPView.setVisibility(View.GONE);
            this.product.setSelectedForCollections(false);
            return false;
        } else {
            if (selectedPLPView != null) {
                selectedPLPView.setVisibility(View.VISIBLE);
                this.product.setSelectedForCollections(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void showLoading() {
        if (selectedPLPView != null && selectedPLPView.getVisibility() == View.VISIBLE) {
            selectedPLPView.setVisibility(View.GONE);
            this.product.setSelectedForCollections(false);
        }
    }

    @Override
    public void markInCollection() {
        if (selectedPLPView != null && selectedPLPView.getVisibility() == View.GONE) {
            selectedPLPView.setVisibility(View.VISIBLE);
            this.product.setSelectedForCollections(true);
        }
    }

    public View getImageView() {
        return gifView;
    }

    /**
     * Read only when the overflow swatch opens product detail. It can be set before or after
     * binding.
     */
    public void setSourceProduct(Product2 sourceProduct) {
        this.sourceProduct = sourceProduct;
    }
}
