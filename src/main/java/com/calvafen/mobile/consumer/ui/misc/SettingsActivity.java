/*
 * Shows a vertical list of navigation menu rows passed in as JSON, plus two fixed rows for
 * notification preferences and licenses when the menu is flagged as the system menu. createIntent
 * serialises the items with Gson, and onCreate reads them back, stopping early if they are absent.
 * onResume clears and rebuilds the whole list each time, so rows follow the current signed-in
 * state.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItem;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItemVisibilityType;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.views.NavigationMenuItemView;

import java.util.Arrays;
import java.util.List;

public class SettingsActivity extends AbstractStyledActivity {
    /**
     * Both keys go through withAppPackage, so createIntent and loadMenuItems must use these same
     * constants.
     */
    private static final String menuItemsExtra = withAppPackage("navMenuItems");
    private static final String systemMenuExtra = withAppPackage("isSystemMenu");

    private List<NavMenuItem> menuItems;
    private LinearLayout contentList;
    private boolean isSystemMenu;
    /**
     * Read from the token cache on every resume; it decides which sign-in-dependent rows appear.
     */
    private boolean isSignedIn;

    private DeferredTracker analyticsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the menu extra is missing, no layout, views or tracker are set up.
        if (!loadMenuItems()) {
            return;
        }

        setContentView(R.layout.activity_misc_settings);

        initViews();

        analyticsHelper = CalvaFenApplication.getInstance().getAdobeTracker();

    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps rows from doubling on each resume.
        contentList.removeAllViews();
        isSignedIn = TokenCache.getToken().isPresent();
        addMenuItems();
        if (isSystemMenu) {
            addFixedRows();
        }
    }

    /**
     * Each row is built and bound before the visibility check. SIGNED_OUT rows are dropped while
     * signed in and SIGNED_IN rows while signed out; any other type always shows.
     */
    private void addMenuItems() {
        for (NavMenuItem menuItem : menuItems) {
            NavigationMenuItemView menuItemView = new NavigationMenuItemView(this);
            menuItemView.bind(menuItem, this, null);
            menuItemView.setHighlighted(false, MobileConfigManager.getInstance().getConfig().getAndroidMenuFontColor());
            menuItemView.setAnalyticsHelper(analyticsHelper);
            if ((menuItem.getVisibilityType().equals(NavMenuItemVisibilityType.SIGNED_OUT) && isSignedIn)
                    || (menuItem.getVisibilityType().equals(NavMenuItemVisibilityType.SIGNED_IN) && !isSignedIn)) {
                continue;
            }
            contentList.addView(menuItemView);
        }
    }

    /**
     * Both rows use the gear icon and the configured menu font colour, open their screens with
     * plain intents and are added after the config rows.
     */
    private void addFixedRows() {
        NavigationMenuItemView button = new NavigationMenuItemView(this);
        button.setIconDrawableResource(R.drawable.ic_gear_white);
        button.setTextResource(R.string.ui_settings_notifications_button);
        button.setHighlighted(false, MobileConfigManager.getInstance().getConfig().getAndroidMenuFontColor());
        button.setAnalyticsHelper(analyticsHelper);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, NotificationPreferenceActivity.class);
                startActivity(intent);
            }
        });
        contentList.addView(button);

        NavigationMenuItemView licenseButton = new NavigationMenuItemView(this);
        licenseButton.setIconDrawableResource(R.drawable.ic_gear_white);
        licenseButton.setTextResource(R.string.ui_settings_licenses_button);
        licenseButton.setHighlighted(false, MobileConfigManager.getInstance().getConfig().getAndroidMenuFontColor());
        licenseButton.setAnalyticsHelper(analyticsHelper);

        licenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, LicenseActivity.class);
                startActivity(intent);
            }
        });
        contentList.addView(licenseButton);
    }

    private void initViews() {
        contentList = (LinearLayout) findViewById(R.id.content_list);
        findViewById(R.id.settings_layout).setBackgroundColor(MobileConfigManager.getInstance().getConfig().getLayoutBackgroundColor());
    }

    /**
     * Returns false when the extra is missing. Arrays.asList gives a fixed-size list backed by the
     * parsed array.
     */
    private boolean loadMenuItems() {
        NavMenuItem[] menuItemArray = getGsonArrayExtra(menuItemsExtra, NavMenuItem[].class);
        if (menuItemArray == null) {
            return false;
        }

        menuItems = Arrays.asList(menuItemArray);
        isSystemMenu = getIntent().getBooleanExtra(systemMenuExtra, false);
        return true;
    }

    /**
     * The list is turned into an array before serialising so loadMenuItems can read it back as
     * NavMenuItem[]; a null list throws here.
     */
    public static Intent createIntent(Context context, List<NavMenuItem> menuItems, boolean isSystemMenu) {
        Intent intent = new Intent(context, SettingsActivity.class);

        Gson gson = new Gson();
        intent.putExtra(menuItemsExtra, gson.toJson(menuItems.toArray()));
        intent.putExtra(systemMenuExtra, isSystemMenu);

        return intent;
    }
}
