/*
 * Displays one store's details. onCreate decodes the store from JSON arguments and clears it when
 * it is absent or invalid, and onCreateView then hides the layout and shows an error.
 * onViewCreated fills in the name, address, phone, hours, events, an image or video pager and a
 * Google map, hiding sections whose data is missing. Click handlers log analytics under the screen
 * name before dialing, opening directions or toggling the hours list. The pager adapter builds
 * pages through addMediaView and shares videoHelper with the page listener, so video players are
 * registered, played and released by page position.
 */
package com.calvafen.mobile.consumer.ui.store;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreHoursModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreModel;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.PsViewPager;
import com.calvafen.mobile.consumer.views.StoreHoursView;
import com.calvafen.mobile.consumer.views.VideoPageChangeListener;
import com.viewpagerindicator.CirclePageIndicator;

import dagger.android.support.AndroidSupportInjection;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class StoreDetailsFragment extends LoggingFragment {

    private static final Logger logger = new Logger(StoreDetailsFragment.class);
    @BindView(R.id.name)
    TextView nameTextView;
    @BindView(R.id.address)
    TextView addressTextView;
    @BindView(R.id.apt_or_suite)
    TextView aptOrSuiteTextView;
    @BindView(R.id.city_state_zip)
    TextView cityStateZipTextView;
    @BindView(R.id.phone)
    TextView phoneTV;
    @BindView(R.id.store_hours_header)
    TextView storeHoursHeader;
    @BindView(R.id.store_events)
    TextView storeEventsTextView;
    @BindView(R.id.store_hours_regular)
    StoreHoursView storeHoursRegular;
    @BindView(R.id.image_pager)
    PsViewPager imagePager;
    @BindView(R.id.circle_page_indicator)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.store_hours_container)
    View storeHoursContainer;
    @BindView(R.id.hours_chevron)
    ImageView hoursChevron;
    @BindView(R.id.hours_section)
    View hoursSection;
    @BindView(R.id.store_minimap)
    View mapSmall;
    @BindView(R.id.store_minimap_big)
    View mapBig;
    @BindView(R.id.hours_divider)
    View hoursDivider;
    @BindView(R.id.phone_section_divider)
    View phoneSectionDivider;
    @BindView(R.id.phone_section)
    View phoneSection;
    /**
     * Injected in onCreate; players are registered with it per page position and released in
     * destroyItem.
     */
    @Inject
    VideoPageChangeListener videoHelper;
    /**
     * Null when the arguments lack store JSON or the decoded model fails isValid; view setup and
     * the action bar title check for this.
     */
    private StoreModel store;
    /**
     * Set only for a valid store, for example STORE_DETAIL:Downtown for a store named Downtown;
     * used as the analytics screen for click events.
     */
    private String analyticsScreenName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so videoHelper is set before any later step of the fragment uses
        // it.
        AndroidSupportInjection.inject(StoreDetailsFragment.this);
        super.onCreate(savedInstanceState);

        Gson gson = new Gson();

        Bundle args = getArguments();
        // The key StoreJson matches what createArguments writes.
        if (args != null && args.getString("StoreJson") != null) {
            store = gson.fromJson(args.getString("StoreJson"), StoreModel.class);
            if (store.isValid()) {
                analyticsScreenName = "STORE_DETAIL:" + store.getName();
                // The hosting activity must be an AbstractLoggingActivity, because the next line
                // casts to it to record the current page.
                getEventTracker().trackScreen(getActivity(), analyticsScreenName);
                ((AbstractLoggingActivity)getActivity()).setCurrentPage(analyticsScreenName);
            } else {
                logger.error("Store model is invalid!");
                store = null;
            }
        } else {
            logger.error("Expecting store JSON but got none!");
            store = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_store_details, container, false);
        ButterKnife.bind(this, rootView);

        // INVISIBLE keeps the layout's space but shows nothing, alongside a generic error toast.
        if (store == null) {
            rootView.setVisibility(View.INVISIBLE);
            ToastUtils.showGenericError();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Styles are applied before the null check, so even the hidden view is styled.
        if (view instanceof ViewGroup) {
            MobileConfigManager.getInstance().getProvider().applyStyles((ViewGroup) view);
        }

        // Without a valid store the view stays hidden and there is nothing to fill in
        if (store == null) {
            return;
        }

        nameTextView.setText(store.getName());
        addressTextView.setText(store.getAddressLine1());
        // An absent second address line sets empty text here, and the view is hidden a few lines
        // below.
        aptOrSuiteTextView.setText(store.getAddressLine2().or(""));
        String formattedCityStateZip;
        // For the ja_JP locale the line is the postal mark followed by postal code, state and city
        // with no separators; otherwise city Austin, state TX and code 78701 give "Austin, TX
        // 78701".
        if ("ja_JP".equals(CalvaFenApplication.getInstance().getLocaleTag())) {
            formattedCityStateZip = String.format("〒%s%s%s", store.getPostalCode(), store.getState(), store.getCity());
        } else {
            formattedCityStateZip =
                    String.format("%s, %s %s", store.getCity(), store.getState(), store.getPostalCode());
        }
        cityStateZipTextView.setText(formattedCityStateZip);
        if (!store.getAddressLine2().isPresent()) {
            aptOrSuiteTextView.setVisibility(View.GONE);
        }
        // Without a phone, both the phone section and its divider are hidden, which also removes
        // the tap target for phoneOnClick.
        if (store.getPhone().isPresent()) {

            phoneTV.setText(PhoneNumberUtils.formatNumber(store.getPhone().get()));

        } else {
            phoneSection.setVisibility(View.GONE);
            phoneSectionDivider.setVisibility(View.GONE);
        }
        if (!store.getStoreImages().isEmpty()) {
            // The dot indicator is hidden for a single image, since there is only one page.
            circlePageIndicator.setVisibility(store.getStoreImages().size() == 1 ? View.GONE : View.VISIBLE);
            imagePager.setVisibility(View.VISIBLE);
            // The adapter is set only if the pager has none yet.
            if (imagePager.getAdapter() == null) {
                imagePager.setAdapter(new StoreImagesAdapter(store.getStoreImages()));
            }
            // Two pages on each side of the current one stay instantiated, so their views and
            // players are not destroyed until the user moves farther away.
            imagePager.setOffscreenPageLimit(2);
            // Page changes go to videoHelper, the same object that addMediaView registers players
            // with.
            imagePager.addOnPageChangeListener(videoHelper);
            circlePageIndicator.setViewPager(imagePager);
            // With images the map goes into the small container; without them the small container
            // is hidden and the big one is shown and used.
            showMiniMap(R.id.store_minimap);
        } else {
            mapSmall.setVisibility(View.GONE);
            mapBig.setVisibility(View.VISIBLE);
            showMiniMap(R.id.store_minimap_big);
        }

        final List<StoreHoursModel> regularHours = store.getHours();
        // The header shows today's hours, with Calendar.DAY_OF_WEEK (1 for Sunday to 7 for
        // Saturday) passed to formatStoreHours, while the full list goes to storeHoursRegular;
        // null or empty hours hide the section and its divider.
        if (regularHours != null && !regularHours.isEmpty()) {
            storeHoursHeader.setText(getResources()
                                             .getString(R.string.today_hour_label, AppUtils.formatStoreHours(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), store
                                                     .getHours(), getResources())));
            storeHoursRegular.setStoreHours(regularHours);
        } else {
            hoursSection.setVisibility(View.GONE);
            hoursDivider.setVisibility(View.GONE);
        }
        // Events text is parsed as HTML and shown in the config tint color, and the view is made
        // visible only when events are present.
        if (store.getStoreEvents().isPresent()) {
            storeEventsTextView.setVisibility(View.VISIBLE);
            //noinspection deprecation
            Spanned spanned = Html.fromHtml(store.getStoreEvents().get());
            storeEventsTextView.setText(spanned);
            storeEventsTextView.setTextColor(MobileConfigManager.getInstance().getConfig().getIosTintColor());
        }
    }

    /**
     * Adds a new map fragment as a child into the container with the given id; getMapAsync calls
     * configureMap once the map is ready.
     */
    private void showMiniMap(int id) {
        SupportMapFragment miniMapFragment = SupportMapFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(id, miniMapFragment).commit();
        miniMapFragment.getMapAsync(this::configureMap);
    }

    /**
     * Makes the map a static preview with gestures and zoom controls off, centred at zoom level 12
     * on the store with a marker titled by its name; store is non-null here because showMiniMap is
     * only called after the null check in onViewCreated.
     */
    private void configureMap(GoogleMap map) {
        map.getUiSettings().setAllGesturesEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(store.getLatLng(), 12f));
        map.addMarker(new MarkerOptions().position(store.getLatLng()).title(store.getName()));
    }

    /**
     * Logs a DIAL_NUMBER event with the numeric phone number as label and in the context map, then
     * hands the same number to DialOnClickListener; the get call expects that number to be
     * present.
     */
    @OnClick(R.id.phone_section)
    public void phoneOnClick(View view) {
        String number = store.getNumericPhoneNumber().get();
        HashMap<Object, Object> contextMap = new HashMap<>();
        contextMap.put(AnalyticsParam.DIAL_NUMBER, number);
        getEventTracker().trackEvent(new AnalyticsEvent(analyticsScreenName, AnalyticsCategory.NAVIGATION,
                                               EventAction.DIAL_NUMBER, number, 0), contextMap);
        new DialOnClickListener(getActivity(), number).onClick(view);
    }

    /**
     * Logs a GET_DIRECTIONS event labelled with the store id before delegating to
     * DirectionsClickListener.
     */
    @OnClick(R.id.address_section)
    public void addressOnClick(View view) {
        getEventTracker().trackEvent(new AnalyticsEvent(analyticsScreenName, AnalyticsCategory.NAVIGATION,
                                               EventAction.GET_DIRECTIONS, store.getId(), 0));
        new DirectionsClickListener(getActivity(), store).onClick(view);
    }

    /**
     * Toggles the full hours list: a visible list collapses with a down chevron, and a hidden one
     * expands with an up chevron.
     */
    @OnClick(R.id.hours_section)
    public void hoursSectionOnClick() {
        if (storeHoursContainer.getVisibility() == View.VISIBLE) {
            storeHoursContainer.setVisibility(View.GONE);
            // The icon is swapped only while the fragment has a context; the list still toggles
            // without one.
            if (getContext() != null) {
                Drawable chevron = androidx.core.graphics.drawable.DrawableCompat.wrap(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.ic_chevron_down));
                // mutate gives this drawable its own state, so tinting it does not change other
                // uses of the same chevron resource.
                chevron.mutate();
                androidx.core.graphics.drawable.DrawableCompat.setTint(chevron,
                        androidx.core.content.ContextCompat.getColor(getContext(), R.color.LightGrey));
                hoursChevron.setImageDrawable(chevron);
            }
        } else {
            storeHoursContainer.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                Drawable chevron = androidx.core.graphics.drawable.DrawableCompat.wrap(
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.ic_chevron_up));
                chevron.mutate();
                androidx.core.graphics.drawable.DrawableCompat.setTint(chevron,
                        androidx.core.content.ContextCompat.getColor(getContext(), R.color.LightGrey));
                hoursChevron.setImageDrawable(chevron);
            }
        }
    }

    @Override
    protected void onConfigureActionBar(ActionBar actionBar) {
        if (store != null) {
            actionBar.setTitle(store.getName());
        }
    }

    /**
     * Extends the base arguments from createArguments(boolean) with the store as JSON under
     * StoreJson, the key onCreate reads.
     */
    public static Bundle createArguments(boolean showSubmitButton, StoreModel store) {
        Gson gson = new Gson();
        Bundle args = createArguments(showSubmitButton);
        args.putString("StoreJson", gson.toJson(store));
        return args;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /**
     * Builds one pager page and returns its view as the page key; with no context it adds nothing
     * and returns the container itself.
     */
    private Object addMediaView(ViewGroup container, int position, String mediaUrl) {
        if (getContext() == null) {
            return container;
        }
        View v;
        // A video URL gets a player view that is registered with videoHelper under this position
        // and started if this page is current.
        if (AppUtils.isVideoUrl(mediaUrl)) {
            ExoPlayerVideoView videoView = new ExoPlayerVideoView(getContext());
            videoView.setUrl(mediaUrl);
            container.addView(videoView);
            videoHelper.putPlayer(position, videoView);
            videoHelper.playIfCurrent(position);
            v = videoView;
        } else {
            ImageView view = (ImageView) getLayoutInflater().inflate(R.layout.list_item_product_gif,
                                                                     container,
                                                                     false);

            // Glide loads only non-empty, valid URLs, scaled with fitCenter; for any other URL the
            // inflated image view is added empty.
            if (mediaUrl != null && !mediaUrl.isEmpty() && URLUtil.isValidUrl(mediaUrl)) {
                Glide
                        .with(getContext())
                        .load(mediaUrl)
                        .apply(new com.bumptech.glide.request.RequestOptions()
                           .fitCenter())
                        .into(view);
            }
            container.addView(view);
            v = view;
        }
        // Every page gets the same description text, built from the store name.
        v.setContentDescription(getString(R.string.product_detail_image_content_description, store.getName()));
        return v;
    }

    /**
     * Pages are created by addMediaView, and each returned view serves as its own key object.
     */
    private class StoreImagesAdapter extends PagerAdapter {

        private final List<String> images;

        StoreImagesAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String mediaUrl = images.get(position);
            return addMediaView(container, position, mediaUrl);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view and releases any player registered with videoHelper at this
            // position.
            container.removeView((View) object);
            videoHelper.releaseAt(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
