/*
 * Renders a product's images in a ViewPager with a page indicator, together with an optional text
 * or image banner configured by the layout style. bindProduct wraps the style in a BannerConfig
 * and calls bindCarousel. bindCarousel first applies the banner, then installs a new adapter whose
 * page count is the main image plus the additional images. Each page loads its image with Glide
 * and opens the full-screen image viewer on tap. applyBanner stores the screen width and the
 * computed banner height in fields, and its later image branch reads them.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.predictspringapi.BannerConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerHGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerVGravity;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BannerWidth;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.viewpagerindicator.CirclePageIndicator;

public class ProductCarouselElement extends FrameLayout {

    /**
     * The layout style given at construction; it is read again each time a page is instantiated,
     * for the image background color.
     */
    private ProductLayoutStyle model;

    private ViewPager pager;

    private CirclePageIndicator pageIndicator;

    private LinearLayout bannerFrame;
    private TextView bannerText;

    private LinearLayout bannerImageFrame;
    private NetworkImageView bannerImage;
    /**
     * Holds only the most recently instantiated page, so it does not track the visible page.
     */
    private ImageView currentImage;


    /**
     * Both are set only in applyBanner's image branch. imageHeight becomes the banner image height
     * when the attribute value is present, and both stay 0 for text banners.
     */
    private int screenWidth = 0;
    private int imageHeight = 0;

    public ProductCarouselElement(Context context, ProductLayoutStyle model) {
        super(context);
        this.model = model;
        initViews();
    }

    public void bindProduct(Product2 product) {
        // A new BannerConfig is built from the stored style on every call, so rebinding reapplies
        // the banner and replaces the adapter.
        bindCarousel(new BannerConfig(model), product);
    }

    private void initViews() {
        inflate(getContext(), R.layout.product_view_pager, this);
        bannerText = findViewById(R.id.tv_banner);
        bannerImage = findViewById(R.id.iv_banner);
        pageIndicator = findViewById(R.id.image_page_indicator);
        pager = findViewById(R.id.image_pager);
        bannerFrame = findViewById(R.id.banner_frame);
        bannerImageFrame = findViewById(R.id.banner_image_frame);
    }

    private void bindCarousel(BannerConfig config, Product2 product) {
        applyBanner(config, product);

        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                String productImageUrl = product.getImageUrl(position);
                currentImage = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.list_item_product_gif, container, false);
                // Only non-empty, valid URLs are loaded. Otherwise the page keeps whatever
                // drawable the inflated layout supplies, which Glide also uses as its placeholder.
                if (!TextUtils.isEmpty(productImageUrl) && URLUtil.isValidUrl(productImageUrl)) {
                    Glide.with(getContext()).load(productImageUrl)
                            .apply(new RequestOptions()
                                    .fitCenter()
                                    .placeholder(currentImage.getDrawable())
                                    .diskCacheStrategy(DiskCacheStrategy.DATA))
                            .into(currentImage);
                }
                // The view must be added here and also returned, because isViewFromObject matches
                // pages by identity.
                container.addView(currentImage);

                if (model.getImageBackgroundColor() != null)
                    currentImage.setBackgroundColor(model.getImageBackgroundColor().toAndroidColor());
                currentImage.setOnClickListener(view -> openImageViewer(product, view));

                return currentImage;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // Main image plus the additional ones
                return 1 + product.getAdditionalImages().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        pager.setAdapter(pagerAdapter);
        // Keeps two pages alive on each side of the current one, so instantiateItem also runs for
        // pages that are not yet visible.
        pager.setOffscreenPageLimit(2);
        pageIndicator.setViewPager(pager);
        // The indicator is hidden when there is only the main image, that is, a single page.
        pageIndicator.setVisibility(product.getAdditionalImages().isEmpty() ? GONE : VISIBLE);
    }


    private void applyBanner(BannerConfig config, Product2 product){
        // When the banner is configured as hidden, no visibility is changed, so the banner views
        // keep the state the inflated layout gives them.
        if (!config.isVisible())
            return;

        // For TEXT banners, link holds the configured text; for IMAGE banners, it holds the
        // configured link. In both cases it is then used as the name of a product attribute, not
        // displayed directly.
        String link = "";
        if(config.getType() == BannerType.TEXT) {
            link = config.getText();
            LayoutParams bannerParams = (LayoutParams) bannerFrame.getLayoutParams();
            bannerParams.gravity = config.getHorizontalGravity().getGravity();
            bannerFrame.setLayoutParams(bannerParams);
            bannerFrame.setVisibility(View.VISIBLE);
            bannerFrame.setGravity(config.getVerticalGravity().getGravity());
            if(config.getWidth() == BannerWidth.HALF){
                LinearLayout.LayoutParams textLayoutParam = (LinearLayout.LayoutParams) bannerText.getLayoutParams();
                textLayoutParam.weight = 1.0f;
                bannerText.setLayoutParams(textLayoutParam);
            }
        }else if(config.getType() == BannerType.IMAGE) {
            link = config.getLink();

            LayoutParams bannerImageParams = (LayoutParams) bannerImageFrame.getLayoutParams();
            BannerHGravity hGravity = config.getHorizontalGravity();
            // TOP pins the image to the start of its bounds and BOTTOM to the end; any other value
            // keeps the current scale type.
            switch (hGravity){
                case TOP:
                    bannerImage.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case BOTTOM:
                    bannerImage.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
                default:
                    break;
            }
            bannerImageParams.gravity = hGravity.getGravity();
            bannerImageFrame.setLayoutParams(bannerImageParams);
            BannerVGravity vGravity = config.getVerticalGravity();
            bannerImageFrame.setGravity(vGravity.getGravity());

            LinearLayout.LayoutParams bannerImageLayoutParams = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;

            // Size sets both a layout weight and a banner height as a fraction of screen width. On
            // a 1080 px wide screen, S gives 180 px, L gives 540 px, and M or any other size gives
            // 270 px.
            switch(config.getSize()){
                case S:
                    bannerImageLayoutParams.weight = 2.0f;
                    imageHeight = (screenWidth / 6);
                    break;
                case L:
                    bannerImageLayoutParams.weight = 6.0f;
                    imageHeight = (screenWidth / 2);
                    break;
                case M:
                    bannerImageLayoutParams.weight = 3.0f;
                    imageHeight = (screenWidth / 4);
                    break;
                default:
                    bannerImageLayoutParams.weight = 3.0f;
                    imageHeight = (screenWidth / 4);
                    break;
            }

            // Padding is a fraction of screen width, truncated to whole pixels: 0.05 on a 1080 px
            // screen gives 54 px. The margin goes on the left for LEFT, on the right for RIGHT,
            // and is not set for any other value.
            int margin = (int)(screenWidth * config.getPadding());
            if(vGravity == BannerVGravity.LEFT)
                bannerImageLayoutParams.setMargins(margin, 0, 0, 0);
            else if(vGravity == BannerVGravity.RIGHT)
                bannerImageLayoutParams.setMargins(0, 0, margin, 0);

            bannerImage.setLayoutParams(bannerImageLayoutParams);
        }

        // This branch is also reached for types other than TEXT and IMAGE, because link then stays
        // empty.
        if(TextUtils.isEmpty(link)){
            bannerText.setVisibility(View.GONE);
            bannerImage.setVisibility(View.GONE);
        }else{
            // The banner content is the product's value for the attribute named by link. A missing
            // or empty value hides both banner views.
            String value = product.getAttrValue(link);
            if(value == null || value.isEmpty()){
                bannerText.setVisibility(View.GONE);
                bannerImage.setVisibility(View.GONE);
            }else if(config.getType() == BannerType.TEXT){
                bannerText.setVisibility(View.VISIBLE);
                bannerImage.setVisibility(View.GONE);
                bannerText.setText(value);

                // The configured opacity is combined with the configured color's red, green and
                // blue channels to form the text background.
                ColorModel tintColor = new ColorModel(config.getOpacity(), config.getColor().getR(), config.getColor().getG(), config.getColor().getB());

                bannerText.setBackgroundColor(tintColor.toAndroidColor());

                ViewUtils.applyLayoutText(getContext().getAssets(), bannerText, config.getLayoutText());
            }else if(config.getType() == BannerType.IMAGE){
                bannerImage.setVisibility(View.VISIBLE);
                bannerText.setVisibility(View.GONE);
                // The attribute value is loaded as the image URL, and the height computed earlier
                // in this method replaces the layout height.
                bannerImage.setImageUrl(value, ApiClient.getImageLoader());
                LinearLayout.LayoutParams bannerImageLayoutParams = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
                bannerImageLayoutParams.height = imageHeight;
                bannerImage.setLayoutParams(bannerImageLayoutParams);
            }
        }
    }

    private void openImageViewer(Product2 product, View currentImage) {
        // The product's formatted analytics item with two semicolons appended, passed through to
        // the viewer.
        String analyticsText = DeferredTracker.formatItem(product.getProductID(), product.getQuantity(), product.getCartPriceDouble()) + ";;";
        Intent showDetailsIntent = ImageViewActivity.createIntent(getContext(),
                product.getImages(), pager.getCurrentItem(), analyticsText);

        getContext().startActivity(showDetailsIntent);
    }

}
