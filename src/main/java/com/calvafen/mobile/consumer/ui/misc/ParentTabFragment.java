/*
 * Hosts one top-level tab of the main screen: it reads that tab's layout payload, builds a
 * ViewPager of child pages with a TabLayout above it, and places up to three configurable header
 * icons. onCreateView loads the shared mobile config and the tab payload, and onViewCreated turns
 * them into the pager adapter, tab views and icons. Because of that order, config, tabData and the
 * bound views must exist before onViewCreated runs. Tab selection sends a navigation analytics
 * event and re-expands the app bar. Full-bleed configs change both the pager padding and whether
 * the tab bar scrolls away.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.TabPagerAdapter;
import com.calvafen.mobile.consumer.cart.CartMenuUtils;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.base.AbstractDrawerActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ParentTabFragment extends Fragment {

    @BindView(R.id.fragment_parent_icon_1)
    FrameLayout iconStart;
    @BindView(R.id.fragment_parent_icon_2)
    FrameLayout iconEnd;
    @BindView(R.id.fragment_parent_icon_3)
    FrameLayout iconSecondEnd;

    @BindView(R.id.fragment_parent_viewpager_indicator)
    TabLayout circlePageIndicator;
    @BindView(R.id.fragment_parent_tab_container)
    View tabContainer;
    @BindView(R.id.fragment_parent_tab)
    TabLayout tabLayout;
    @BindView(R.id.fragment_parent_viewpager)
    CustomSwipeViewPager viewPager;
    @BindView(R.id.fragment_parent_app_bar)
    AppBarLayout appBarLayout;

    /**
     * Cart badge view, inflated in onCreateView, placed by setupIcon when a slot's type is CART,
     * and refreshed on every onResume.
     */
    private ViewGroup cartBadge;

    /**
     * Layout payload for this tab, taken from MainActivity by the index in the arguments; it stays
     * null when the host is some other activity.
     */
    private JSONArray tabData;
    private TabPagerAdapter pagerAdapter;
    private DeferredTracker analytics;
    private MobileConfig config;


    /**
     * The tab index goes into the fragment arguments rather than a field, so the system keeps it
     * when it recreates the fragment; onCreateView reads it back under the same "TAB_ARR_INDEX"
     * key.
     */
    public static ParentTabFragment newInstance(int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_ARR_INDEX", tabIndex);

        ParentTabFragment parentTabFragment = new ParentTabFragment();
        parentTabFragment.setArguments(bundle);
        return parentTabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        config = MobileConfigManager.getInstance().getConfig();
        View view = inflater.inflate(R.layout.fragment_parent_tab, container, false);
        // Inflated with no parent so it can be added to an icon frame later; a view that already
        // had a parent could not be added there.
        cartBadge = (ViewGroup) inflater.inflate(R.layout.badge_cart, null);
        ButterKnife.bind(this, view);

        if (getActivity() instanceof MainActivity) {
            tabData = MainActivity.getTabPayloads(getArguments().getInt("TAB_ARR_INDEX"));
        }

        analytics = CalvaFenApplication.getInstance().getAdobeTracker();
        // The container's height is only known after layout, so the padding is applied in a posted
        // runnable. In full-bleed mode the pager gets bottom padding equal to the tab bar's
        // height, for example 48 px.
        tabContainer.post(new Runnable() {
            @Override
            public void run() {
                if (config.isMainFullBleed()) {
                    viewPager.setPadding(0, 0, 0, tabContainer.getHeight());
                }
            }
        });

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateActionBar();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter's tab list comes from the parsed payload rows, and setupTabs and the tab
        // listener index into that same list by position.
        pagerAdapter = new TabPagerAdapter(config.parseLayoutRows(tabData), getChildFragmentManager(), config.hasLoyalty());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild their child fragments.
        viewPager.setOffscreenPageLimit(4);

        // Must run before setupTabs, which sets custom views on the tabs this call creates from
        // the adapter.
        tabLayout.setupWithViewPager(viewPager);

        setupTabs();
        tabContainer.setBackgroundColor(config.getTabColor());
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        setupIcon(iconStart, config.getLeftNavType());
        setupIcon(iconEnd, config.getCartNavType());
        setupIcon(iconSecondEnd, config.getRightNavType());
    }

    @Override
    public void onResume() {
        super.onResume();
        CartMenuUtils.refreshCartBadge(cartBadge);

        if (config != null && tabContainer.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            // Full bleed lets the tab bar scroll off with the content and come back on any
            // downward scroll; otherwise the bar stays pinned.
            if (config.isMainFullBleed()) {
                ((AppBarLayout.LayoutParams) tabContainer.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            } else {
                ((AppBarLayout.LayoutParams) tabContainer.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
            }
        }
    }

    /**
     * Fills one header slot by type (CART, SEARCH, HAMBURGER or LOCATION, case-insensitive); any
     * other non-null type gets an empty image and no click handler.
     */
    private void setupIcon(FrameLayout frameLayout, String type) {
        // A null type hides the slot, but the rest of the method still runs.
        if (type == null) {
            frameLayout.setVisibility(View.GONE);
        }
        ImageView imageView = new ImageView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        if ("CART".equalsIgnoreCase(type)) {
            frameLayout.setPadding(0, 0, 0, 0);
            // CART uses the shared badge view instead of the image; the empty image view is still
            // added below, and it has no drawable, so no tint is applied.
            CartMenuUtils.setupCartView((AbstractStyledActivity) getActivity(), cartBadge);
            frameLayout.addView(cartBadge);
        } else if ("SEARCH".equalsIgnoreCase(type)) {
            // The bundled icon is set first so there is an image even when no remote URL is
            // configured; when there is one, Glide loads it and keeps the bundled icon as a
            // placeholder while it loads.
            imageView.setImageResource(R.drawable.ic_search_light);
            String iconUrl = MobileConfigManager.getInstance().getConfig().getSearchLayout().getSearchIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                Glide.with(getActivity())
                        .load(iconUrl)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_search_light))
                        .into(imageView);
            }

            frameLayout.setContentDescription(getString(R.string.menu_search_button));
            frameLayout.setOnClickListener(this::onSearchClick);
        } else if ("HAMBURGER".equalsIgnoreCase(type)) {
            imageView.setImageResource(R.drawable.ic_hamburger);
            frameLayout.setContentDescription(getString(R.string.menu_hamburger_button));
            // The drawer click handler is attached only when the host activity has a drawer, so
            // the icon does nothing under other hosts.
            if (getActivity() instanceof AbstractDrawerActivity) {
                frameLayout.setOnClickListener(this::onHamburgerClick);
            }
        } else if ("LOCATION".equalsIgnoreCase(type)) {
            imageView.setImageResource(R.drawable.ic_action_location_light);
            frameLayout.setContentDescription(getString(R.string.menu_store_locator_button));
            frameLayout.setOnClickListener(this::onLocationClick);

        }
        frameLayout.addView(imageView);

        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other users of the same resource. The tint uses SRC_IN and applies to the drawable
            // present at this moment.
            drawable.mutate();
            drawable.setColorFilter(MobileConfigManager.getInstance().getConfig().getIosTintColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    private void onSearchClick(View unused) {
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), ProductInstantSearchActivity.class);
        getActivity().startActivity(intent);
    }

    private void onHamburgerClick(View unused) {
        // The host can be gone when a click arrives after detach, so every click handler checks
        // getActivity() first.
        if (getActivity() == null || !(getActivity() instanceof AbstractDrawerActivity)) return;

        ((AbstractDrawerActivity) getActivity()).getDrawerLayout().openDrawer(GravityCompat.START);
    }

    private void onLocationClick(View unused) {
        if (getActivity() == null) return;

        Intent intent = StoresActivity.createNearMeIntent(getActivity());
        getActivity().startActivity(intent);
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Map<Object, Object> map = new HashMap<>();
            // The position of the selected tab indexes the adapter's tab list, so the tracked
            // label is the same one shown on the tab.
            String tabTitle = pagerAdapter.getTabs().get(tab.getPosition()).getLabel();
            map.put(AnalyticsParam2.TOP_NAV_LINK_NAME, tabTitle);
            analytics.trackEvent(new AnalyticsEvent("HOME", AnalyticsCategory.NAVIGATION, EventAction.TOP_NAV_LINK_CLICK, "", 0), map);
            // Expands the app bar with animation, so a tab bar that has scrolled away in
            // full-bleed mode comes back into view.
            appBarLayout.setExpanded(true, true);

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Styles the tab strip and builds each tab's custom view; it relies on pagerAdapter and the
     * tabs created by setupWithViewPager.
     */
    private void setupTabs() {
        int tabCount = pagerAdapter.getTabs().size();

        tabLayout.setSelectedTabIndicatorHeight(ViewUtils.dpToPx(3, getContext()));
        tabLayout.setSelectedTabIndicatorColor(config.getPrimaryButtonColor());
        tabLayout.setBackgroundColor(config.getTabColor());

        // If more than 3 tabs, switch to seekable mode and add a circle page regionIndicator viewpager.
        if (tabCount > 3) {
            circlePageIndicator.setBackgroundColor(config.getTabColor());
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE); // switch tab mode to seekable.
            circlePageIndicator.setupWithViewPager(viewPager, true);
            circlePageIndicator.setVisibility(View.VISIBLE);
        } else {
            circlePageIndicator.setVisibility(View.GONE);
        }

        // The longest label sets one font size for every tab. For example, labels "Home",
        // "Featured" and "Sale" give a maximum of 8 characters, so each tab uses 12sp.
        int maxTitleLength = 0;

        for (int i = 0; i < tabCount; i++) {
            LayoutItem layoutItem = pagerAdapter.getTabs().get(i);
            if (maxTitleLength < layoutItem.getLabel().length()) {
                maxTitleLength = layoutItem.getLabel().length();
            }
        }

        for (int i = 0; i < tabCount; i++) {
            LayoutItem layoutItem = pagerAdapter.getTabs().get(i);
            View tabView = createTabView(layoutItem, maxTitleLength);
            // getTabAt returns null for an index with no tab, and that tab is then skipped.
            if (tabLayout.getTabAt(i) != null) {
                tabLayout.getTabAt(i).setCustomView(tabView);
                tabLayout.getTabAt(i).setContentDescription(layoutItem.getLabel());
            }
        }

    }

    private View createTabView(LayoutItem layoutItem, int maxTitleLength) {
        View customNavView = getLayoutInflater().inflate(R.layout.custom_tab, null);

        TextView tv = (TextView) customNavView.findViewById(R.id.tv_title);
        tv.setText(layoutItem.getLabel());
        tv.setTextColor(config.getTabTextColor());
        tv.setMaxLines(1);

        // Scale by the longest label: 10 or more characters give 10sp, 8 to 9 give 12sp, 6 to 7
        // give 14sp, and anything shorter keeps 16sp.
        int fontSize = 16;
        if (maxTitleLength >= 10) {
            fontSize = 10;
        } else if (maxTitleLength >= 8) {
            fontSize = 12;
        } else if (maxTitleLength >= 6) {
            fontSize = 14;
        } else if (maxTitleLength >= 4) {
            fontSize = 16;
        }

        tv.setTextSize(fontSize);

        Optional<String> style = config.getAndroidMenuTextStyles().getFont();
        // The custom font is used only when the config names one and it preloads from assets;
        // otherwise the layout's default typeface stays.
        if (style.isPresent() && TypefaceHelper.preloadTypeface(getActivity().getAssets(), style.get())) {
            Typeface typeface = TypefaceHelper.getTypeface(getActivity().getAssets(), style.get());
            tv.setTypeface(typeface, Typeface.NORMAL); // Use normal
        }
        customNavView.findViewById(R.id.divider).setVisibility(View.GONE);
        return customNavView;
    }

    /**
     * Selects the tab at the given position once the tab layout has processed pending layout.
     *
     * @param selectTabID the index of the tab to select.
     */
    public void selectTab(final int selectTabID) {
        // The fields are copied to locals and checked, so a call made before binding or after
        // unbinding just returns.
        final CustomSwipeViewPager viewPager = this.viewPager;
        final TabLayout tabLayout = this.tabLayout;
        if (viewPager == null || tabLayout == null) return;

        tabLayout.post(() -> setCurrentTab(selectTabID));
    }


    private void setCurrentTab(final int selectTabID) {
        // Moves the tab indicator and the pager separately, so the strip and the page match the
        // same index.
        tabLayout.setScrollPosition(selectTabID, 0, true);
        viewPager.setCurrentItem(selectTabID);
    }
}
