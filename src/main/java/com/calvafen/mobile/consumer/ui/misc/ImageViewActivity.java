/*
 * Shows a full-screen pager of images and videos starting at a given position, with pinch zoom on
 * images. createIntent packs the URL list, start position and an optional product string into
 * extras; onCreate reads them back, finishing at once if either required extra is absent, then
 * builds the pager. An injected VideoPageChangeListener owns the video players: the adapter
 * registers each video page with it by position, and the activity pauses, resumes and releases all
 * players in step with its own lifecycle. When a product string is present, a full-image analytics
 * event is sent with it.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.PsViewPager;
import com.calvafen.mobile.consumer.views.VideoPageChangeListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class ImageViewActivity extends AbstractStyledActivity {

  /**
   * Keys are prefixed with the class name, e.g.
   * "com.calvafen.mobile.consumer.ui.misc.ImageViewActivity.UrlList", so they cannot clash with
   * other extras.
   */
  private static final String URL_LIST_EXTRA_KEY = extraKey("UrlList");
  private static final String ITEM_POSITION_EXTRA_KEY = extraKey("ItemPosition");

  private static String extraKey(String name) {
    return ImageViewActivity.class.getName() + "." + name;
  }

  @Inject
  VideoPageChangeListener productImageVideoHelper;

  @BindView(R.id.pager)
  PsViewPager pager;

  private List<String> imageUrls;
  private int initialPosition;
  private ImageViewPagerAdapter pagerAdapter;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Injection precedes super.onCreate so the video listener exists before the pager is set up.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    // Returns before setContentView, so no view is bound on this path.
    if (!readExtras()) {
      finish();
      return;
    }

    setContentView(R.layout.activity_misc_image_view);
    ButterKnife.bind(this);

    setupPager();

    // Fire analytics
    if (getIntent().getStringExtra("EXTRA_PRODUCT_STRING") != null) {
      final Map<Object, Object> data = new HashMap<>();
      data.put(AnalyticsParam2.IMAGE_VIEW, "Zoom Image");
      data.put(AnalyticsParam2.PAGENAME_VAR, "");
      data.put(AnalyticsParam.CATEGORY_PROP1, "");
      data.put(AnalyticsParam.CATEGORY_PROP2, "");
      data.put(AnalyticsParam.CATEGORY_PROP3, "");
      data.put(AnalyticsParam.PRODUCTS_TAG, getIntent().getStringExtra("EXTRA_PRODUCT_STRING"));

      CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
              new AnalyticsEvent("FULL_IMAGE", AnalyticsCategory.NAVIGATION, EventAction.FULL_IMAGE,
                      null, 0), data);
    }
  }

  private boolean readExtras() {
    if (!getIntent().hasExtra(URL_LIST_EXTRA_KEY) || !getIntent().hasExtra(ITEM_POSITION_EXTRA_KEY)) {
      return false;
    }

    // Arrays.asList wraps the array as a fixed-size list, which is all the adapter needs.
    imageUrls = Arrays.asList(getIntent().getStringArrayExtra(URL_LIST_EXTRA_KEY));
    initialPosition = getIntent().getIntExtra(ITEM_POSITION_EXTRA_KEY, 0);
    return true;
  }

  private void setupPager() {
    // A 12 dp gap separates neighbouring pages while swiping.
    pager.setPageMargin(ViewUtils.dpToPx(12, this));
    if (pagerAdapter == null) {
      pagerAdapter = new ImageViewPagerAdapter();
    }
    pager.setAdapter(pagerAdapter);
    pager.addOnPageChangeListener(productImageVideoHelper);
    // Set after the adapter so the start page exists to be selected.
    pager.setCurrentItem(initialPosition);
  }

  public static Intent createIntent(final Context context, final List<String> imageUrls,
                                    final int initialPosition, final String productString) {
    Intent intent = new Intent(context, ImageViewActivity.class);
    intent.putExtra("EXTRA_PRODUCT_STRING", productString);
    // The list becomes a String array because intents carry arrays, not generic lists.
    intent.putExtra(URL_LIST_EXTRA_KEY, imageUrls.toArray(new String[imageUrls.size()]));
    intent.putExtra(ITEM_POSITION_EXTRA_KEY, initialPosition);
    return intent;
  }

  public static Intent createIntent(final Context context, final String imageUrl, final String productString) {
    Intent intent = new Intent(context, ImageViewActivity.class);
    intent.putExtra("EXTRA_PRODUCT_STRING", productString);
    // A single URL becomes a one-element list opened at position 0.
    intent.putExtra(URL_LIST_EXTRA_KEY, new String[]{imageUrl});
    intent.putExtra(ITEM_POSITION_EXTRA_KEY, 0);
    return intent;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pairs with playAll in onResume so videos stop while the screen is hidden.
    productImageVideoHelper.pauseAll();
  }

  @Override
  protected void onResume() {
    super.onResume();
    productImageVideoHelper.playAll();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    productImageVideoHelper.releaseAll();
  }

  @Override
  protected String getPageName() {
    return "FULL_IMAGE";
  }

  @Override
  protected boolean usesLightTheme() {
    return true;
  }

  /**
   * Builds pages straight from imageUrls; each page's view is also its key object, which
   * isViewFromObject compares by identity.
   */
  private class ImageViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
      String url = imageUrls.get(position);
      // Video pages are handed to the helper under their position and play only if that page is
      // the current one.
      if (AppUtils.isVideoUrl(url)) {
        ExoPlayerVideoView exoPlayerVideoView = new ExoPlayerVideoView(ImageViewActivity.this);
        exoPlayerVideoView.setUrl(url);
        container.addView(exoPlayerVideoView);
        productImageVideoHelper.putPlayer(position, exoPlayerVideoView);
        productImageVideoHelper.playIfCurrent(position);
        return exoPlayerVideoView;
      } else {
        final NetworkImageView imageView = (NetworkImageView) getLayoutInflater()
                .inflate(R.layout.list_item_full_screen_image, null);
        // Images stay hidden until loaded; the load callback shows them and updates the attacher
        // again so zoom works on the new drawable.
        imageView.setVisibility(View.INVISIBLE);
        imageView.setImageUrl(url, ApiClient.getImageLoader());
        container.addView(imageView);
        final uk.co.senab.photoview.PhotoViewAttacher attacher = new uk.co.senab.photoview.PhotoViewAttacher(imageView);
        attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        attacher.update();
        imageView.setOnImageLoadListener(new Runnable() {
          @Override
          public void run() {
            imageView.setVisibility(View.VISIBLE);
            attacher.update();
          }
        });
        attacher.update();
        return imageView;
      }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
      container.removeView((View) object);
      // Called for image pages too; the helper gets the position either way.
      productImageVideoHelper.releaseAt(position);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
      return view == (View) object;
    }

    @Override
    public int getCount() {
      return imageUrls.size();
    }
  }
}
