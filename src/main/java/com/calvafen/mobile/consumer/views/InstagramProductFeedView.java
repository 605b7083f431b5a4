/*
 * Shows one social media post: its single image, image carousel or video, a caption with the
 * poster's handle, optional date and like stats, and beneath it the products or promotion reached
 * through the post's first deep link. The constructor inflates and binds the layout once. bind()
 * can then be called again with new Media. On each bind, renderLinkedProducts clears the linked
 * area and starts one asynchronous lookup chosen by the deep-link type, and renderMedia fills the
 * media views at once. Every lookup callback checks a generation counter before drawing, so a
 * response that arrives after a newer bind is ignored.
 */
package com.calvafen.mobile.consumer.views;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.google.common.collect.ImmutableList;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.deeplink.ProductUriDestination;
import com.calvafen.mobile.consumer.deeplink.ProductsDeepLink;
import com.calvafen.mobile.consumer.deeplink.PromotionDeepLink;
import com.calvafen.mobile.consumer.deeplink.SearchDeepLink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.Media;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.product.ProductsManager;
import com.calvafen.mobile.consumer.productsearch.SearchQuery;
import com.calvafen.mobile.consumer.productsearch.VariantGroupLookup;
import com.calvafen.mobile.consumer.promotions.Promotion;
import com.calvafen.mobile.consumer.promotions.PromotionsManager;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InstagramProductFeedView extends LinearLayout {
    private static final Logger logger = new Logger(InstagramProductFeedView.class);
    /**
     * Set by bind() and used later by rendering and click handling, so nothing here may run before
     * the first bind().
     */
    private Context context;
    private LayoutInflater layoutInflater;
    private DeferredTracker analyticsHelper;
    /**
     * Current post; the carousel adapter reads this field each time it is called, so a later
     * bind() changes what an existing adapter returns.
     */
    private Media media;
    private BundleLoader searchClient;
    /**
     * Bumped once per bind(); asynchronous callbacks capture the value they started with and draw
     * only if it still matches.
     */
    private int linkRequestGeneration;

    @BindView(R.id.media_image)
    NetworkImageView mediaImageView;
    @BindView(R.id.media_video)
    ExoPlayerVideoView videoSurfaceView;
    @BindView(R.id.profile_username)
    TextView profileUsernameTextView;
    @BindView(R.id.media_date)
    TextView mediaDateTextView;
    @BindView(R.id.media_likes)
    TextView mediaLikesTextView;
    @BindView(R.id.products)
    LinearLayout linkedProductsViewGroup;
    @BindView(R.id.products_area)
    View productsAreaView;
    @BindView(R.id.related_entities_header)
    TextView relatedEntitiesHeaderView;
    @BindView(R.id.image_pager)
    PsViewPager imagePager;
    @BindView(R.id.image_page_indicator)
    CirclePageIndicator imagePagerIndicator;
    @BindView(R.id.media_heart)
    ImageView mediaHeartView;

    /**
     * Inflation and view binding happen here, so every bound view field is non-null before bind()
     * is ever called.
     */
    public InstagramProductFeedView(Context context, BundleLoader searchClient) {
        super(context);
        this.searchClient = searchClient;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children directly inside this
        // LinearLayout, which ButterKnife.bind then searches.
        inflate(getContext(), R.layout.activity_misc_instagram_media, this);
        ButterKnife.bind(this);
    }

    /**
     * Dependencies are stored before either render step, because both rendering and later clicks
     * read these fields.
     */
    public void bind(Media media, Context context, LayoutInflater layoutInflater, DeferredTracker helper) {
        this.media = media;
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.analyticsHelper = helper;
        renderLinkedProducts();
        renderMedia();
    }

    private void renderLinkedProducts() {
        // Leftovers from the previous post are removed and the area hidden before any new lookup;
        // the area only reappears when a matching response renders something.
        linkedProductsViewGroup.removeAllViews();
        productsAreaView.setVisibility(GONE);
        // Example: bind(A) sets 1 and bind(B) sets 2; when A's response arrives it carries 1,
        // which no longer matches, so it is dropped.
        final int generation = ++linkRequestGeneration;
        // A post without deep links leaves the products area hidden.
        if (media.getDeepLinks().isEmpty()) {
            return;
        }
        // Only the first deep link is used; any others are ignored.
        Uri uri = Uri.parse(media.getDeepLinks().get(0));
        DeepLink link = DeepLink.parse(uri);

        if (link instanceof ProductsDeepLink) {
            ApiRequests.getProductsById(((ProductsDeepLink) link).getProductIds(), products -> {
                if (generation == linkRequestGeneration) {
                    showProducts(products);
                }
            }, new ApiCallback());
        } else if (link instanceof SearchDeepLink) {
            SearchQuery query = new SearchQuery();
            SearchDeepLink searchDeepLink = (SearchDeepLink) link;
            // The search term comes from the link's productQuery parameter and requests the first
            // page (0) for the store used for search.
            String term = searchDeepLink.toUri().getQueryParameter("productQuery");
            searchClient.loadProductsPage(term, 0, false, null, null, CalvaFenApplication.getInstance().getStoreIdForSearch(), new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            JSONObject jsonResponse = (JSONObject) response;
                            parseProducts(jsonResponse);
                        }

                        public void parseProducts(JSONObject jsonResponse) {
                            try {
                                List<Product2> products;
                                // Products are parsed from response.docs; a missing key throws
                                // JSONException, which is logged, and nothing is drawn.
                                products = VariantGroupLookup.parseProducts(jsonResponse.getJSONObject("response").getJSONArray("docs"));

                                // The generation check runs after parsing, so a stale search
                                // response is still parsed but never rendered.
                                if (generation == linkRequestGeneration) {
                                    renderProducts(products);
                                }

                            } catch (JSONException e) {
                                logger.logJsonError(jsonResponse, e);
                            }
                        }
                    }, new ApiCallback(),
                    query);
        } else if (link instanceof ProductUriDestination) {
            // A single-product link is fetched by id and wrapped in a one-element list by
            // showProduct.
            ProductsManager.getInstance().getProduct(((ProductUriDestination) link).getProductId(), product -> {
                if (generation == linkRequestGeneration) {
                    showProduct(product);
                }
            }, new ApiCallback());
        } else if (link instanceof PromotionDeepLink) {
            // Promotion links render a promotion view instead of product rows, with the
            // related-promotion header shown.
            PromotionsManager.getInstance().fetchPromotion(((PromotionDeepLink) link).getPromotionId(), promotion -> {
                if (generation == linkRequestGeneration) {
                    showPromotion(promotion);
                }
            }, null);
        }
    }

    private void showProducts(List<Product2> newProducts) {
        renderProducts(newProducts);
    }

    private void showProduct(Product2 product) {
        renderProducts(ImmutableList.of(product));
    }

    private void showPromotion(Promotion promotion) {
        renderPromotion(promotion);
    }

    private void renderPromotion(Promotion promotion) {
        relatedEntitiesHeaderView.setVisibility(VISIBLE);
        relatedEntitiesHeaderView.setText(R.string.ui_instagram_related_promotion_label);
        // The group was already emptied by renderLinkedProducts, so the promotion view is its only
        // child.
        linkedProductsViewGroup.addView(promotion.getView(layoutInflater, false, null,
                false));

        ViewUtils.fadeIn(productsAreaView, 400);
    }

    /**
     * Clears again because rendering happens in a callback; an empty list returns early and leaves
     * the area hidden from renderLinkedProducts.
     */
    private void renderProducts(List<Product2> newProducts) {
        linkedProductsViewGroup.removeAllViews();
        if (newProducts.isEmpty()) {
            return;
        }
        productsAreaView.setVisibility(VISIBLE);
        for (final Product2 product : newProducts) {
            ProductSummaryView productSummaryView = new ProductSummaryView(context);
            productSummaryView.setPromoHidden(true);
            productSummaryView.setProduct(product);
            // Each row's listener captures its own product, so a tap opens that product's detail
            // page.
            productSummaryView.setOnClickListener(view -> onProductClicked(product, view));
            TypedValue value = new TypedValue();
            // Resolves the theme's selectableItemBackground so each row shows the standard touch
            // feedback.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            productSummaryView.setBackgroundResource(value.resourceId);
            linkedProductsViewGroup.addView(productSummaryView);
        }
        ViewUtils.fadeIn(productsAreaView, 400);
    }

    /**
     * The analytics event is sent even when navigation is then refused.
     */
    private void onProductClicked(Product2 p, View view) {
        if (analyticsHelper != null) {
            analyticsHelper.trackEvent(new AnalyticsEvent("INSTAGRAM_DETAIL", AnalyticsCategory.NAVIGATION, EventAction.INSTAGRAM_PRODUCT_DETAIL, "", 0));
        }

        // Without a PDP layout in the mobile config the detail screen is not opened; a toast is
        // shown instead.
        if (MobileConfigManager.getInstance().getConfig().getPdpLayout() == null) {
            ToastUtils.showToast(R.string.pdp_template_error);
            return;
        }

        context.startActivity(ProductDetailActivity.createIntentForProduct(context, p));
    }

    /**
     * Chooses one display by priority: a single image link, else the image list as a pager, else a
     * video link. If all three are empty, no media view's visibility is changed.
     */
    private void renderMedia() {
        // Has Image
        if (!TextUtils.isEmpty(media.getImageLink())) {
            mediaImageView.setImageUrl(media.getImageLink(), ApiClient.getImageLoader());
            mediaImageView.setVisibility(View.VISIBLE);
            videoSurfaceView.setVisibility(View.GONE);
            videoSurfaceView.setVisibility(View.GONE);
            imagePager.setVisibility(View.GONE);
            imagePagerIndicator.setVisibility(View.GONE);
        } else if (!media.getImageLinkList().isEmpty()) {
            videoSurfaceView.setVisibility(View.GONE);
            mediaImageView.setVisibility(View.GONE);
            imagePager.setVisibility(View.VISIBLE);
            imagePagerIndicator.setVisibility(View.VISIBLE);
            // Each page is a fresh full-size ImageView; Glide loads it with fitCenter only for a
            // non-empty, valid URL, otherwise the page stays blank.
            imagePager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the page view itself as its key, so identity is the
                    // right match.
                    return view == object;
                }

                @Override
                public int getCount() {
                    return media.getImageLinkList().size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position,
                        Object object) {

                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    String imageUrl = media.getImageLinkList().get(position);
                    ImageView image = new ImageView(context);
                    image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (imageUrl != null && !imageUrl.isEmpty() && URLUtil.isValidUrl(imageUrl)) {
                        Glide.with(context).load(imageUrl)
                                .apply(new com.bumptech.glide.request.RequestOptions().fitCenter())
                                .into(image);
                    }
                    container.addView(image);
                    return image;
                }

            });
            // Attached after the adapter is set so the indicator can read the page count.
            imagePagerIndicator.setViewPager(imagePager);
        } else if (!TextUtils.isEmpty(media.getVideoLink())) {
            videoSurfaceView.setVisibility(View.VISIBLE);
            mediaImageView.setVisibility(View.GONE);
            imagePager.setVisibility(View.GONE);
            imagePagerIndicator.setVisibility(View.GONE);
            // The URL must be set before prepare().
            videoSurfaceView.setUrl(media.getVideoLink());
            videoSurfaceView.prepare();
        }

        String profileUsernameText = "";
        if (media.getCreateUserName() != null) {
            // The caption is built as HTML and parsed, so markup inside the caption is interpreted
            // too. Example: user shop and caption Hi give "<b> @shop</b> Hi", with the handle in
            // bold.
            profileUsernameText = "<b> @" + media.getCreateUserName() + "</b> " + media.getCaptionText();
        } else {
            profileUsernameText = media.getCaptionText();
        }
        profileUsernameTextView.setText(Html.fromHtml(profileUsernameText));
        profileUsernameTextView.setText(Html.fromHtml(profileUsernameText));

        // INVISIBLE rather than GONE keeps the space of the heart, date and likes, so the layout
        // does not shift.
        if (MobileConfigManager.getInstance().getConfig().isSocialStatsHidden()) {
            mediaHeartView.setVisibility(INVISIBLE);
            mediaDateTextView.setVisibility(INVISIBLE);
            mediaLikesTextView.setVisibility(INVISIBLE);
        } else {
            mediaDateTextView.setText(formatTimeAgo(media.getCreatedDate()));
            // Example: 12 likes displays as "12 likes".
            mediaLikesTextView.setText(Integer.toString(media.getLikeCount()).toString() + " likes");
        }
    }

    /**
     * Buckets elapsed time by integer division: 30 hours gives 1 day, shown as "1d"; 400 days
     * gives 57 weeks, and 57 / 53 is 1, shown as "1y". A null argument throws when it is unboxed.
     */
    private String formatTimeAgo(final Long millisSinceEpoch) {
        Long hoursAgo = (System.currentTimeMillis() - millisSinceEpoch) / (1000L * 60 * 60);
        if (hoursAgo < 24) {
            return hoursAgo.intValue() + "h";
        }
        Long daysAgo = hoursAgo / 24;
        if (daysAgo < 7) {
            return daysAgo.intValue() + "d";
        }
        Long weeksAgo = daysAgo / 7;
        if (weeksAgo < 53) {
            return weeksAgo.intValue() + "w";
        }
        Long yearsAgo = weeksAgo / 53;
        return yearsAgo.intValue() + "y";
    }
}
