/*
 * Shows one row of the navigation menu: an icon, a title and a click action, all taken from a
 * NavMenuItem. bind() picks the icon by its type, fills in the customer's first and last name in
 * the title, and installs a click listener only for deep-link items with a target or sub-menu
 * items with children. Clicks run the host's callback, log an analytics event and then start an
 * activity. setTextStyle, setHighlighted and the setters change the look afterwards.
 */
package com.calvafen.mobile.consumer.views;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItem;
import com.calvafen.mobile.consumer.mobileconfig.menu.NavMenuItemIconType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.TextStylesModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.ui.misc.SettingsActivity;
import com.calvafen.mobile.consumer.util.JsonUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;

import java.util.HashMap;
import java.util.Map;

public class NavigationMenuItemView extends FrameLayout {
    private NetworkImageView iconView;
    private TextView titleView;
    private TextStylesModel textStyle;
    private DeferredTracker analyticsHelper;

    public NavigationMenuItemView(Context context) {
        super(context);
        initViews();
    }

    public NavigationMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NavigationMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.list_item_navigation, this);
        iconView = findViewById(R.id.image);
        titleView = findViewById(R.id.text);
    }

    /**
     * A click handler uses analyticsHelper without checking it, so setAnalyticsHelper must be
     * called before the row can be tapped.
     */
    public void bind(final NavMenuItem item, final Activity hostActivity, final Runnable onItemClick) {
        // A custom icon is loaded from its URL only when one is present; any other combination of
        // type and URL leaves the icon as it was.
        if (item.getIconType() == NavMenuItemIconType.CUSTOM && item.getIconUrl().isPresent()) {

            iconView.setImageUrl(item.getIconUrl().get(), ApiClient.getImageLoader());
        } else if (item.getIconType() == NavMenuItemIconType.DEFAULT) {
            iconView.setImageUrl("fakeurlhack", ApiClient.getImageLoader());
            if (item.getDeepLink().isPresent()) {
                // The deep link's own icon is used as both the default and the error image;
                // without a deep link a gear icon is used.
                iconView.setDefaultImageResId(item.getDeepLink().get().getIconResId());
                iconView.setErrorImageResId(item.getDeepLink().get().getIconResId());
            } else {
                iconView.setDefaultImageResId(R.drawable.ic_gear_white);
                iconView.setErrorImageResId(R.drawable.ic_gear_white);
            }
        }

        if (item.getText().isPresent()) {

            String text = item.getText().get();
            Optional<String> firstName = Optional.absent();
            Optional<String> lastName = Optional.absent();
            if (CalvaFenApplication.getInstance().getCustomerProfile().isPresent()) {
                firstName = CalvaFenApplication.getInstance().getCustomerProfile().get().getFirstName();
                lastName = CalvaFenApplication.getInstance().getCustomerProfile().get().getLastName();
            }

            // Missing profile names become empty strings; with no profile, "Hi #firstName" becomes
            // "Hi ".
            text = text.replace("#firstName", firstName.or(""));
            text = text.replace("#lastName", lastName.or(""));

            titleView.setText(text);
        } else {
            titleView.setText(R.string.menu_drawer_more);
        }

        switch (item.getType()) {
            case DEEP_LINK:
                if (item.getDeepLink().isPresent()) {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The host callback runs first, before analytics and navigation.
                            if (onItemClick != null) {
                                onItemClick.run();
                            }

                            Map<Object, Object> parameters = new HashMap<Object, Object>();
                            analyticsHelper.trackEvent(new AnalyticsEvent(
                                    "HOME",
                                    AnalyticsCategory.NAVIGATION,
                                    EventAction.HAMBURGER_OPTION,
                                    item.getDeepLinkUri().toString(),
                                    0
                            ), parameters);

                            // The deep link builds its own intent, and nothing starts when it
                            // returns null.
                            Intent intent = item.getDeepLink().get().createIntent(hostActivity);
                            if (intent != null) {
                                hostActivity.startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case SUB_MENU:
                if (!item.getChildren().isEmpty()) {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onItemClick != null) {
                                onItemClick.run();
                            }
                            Map<Object, Object> parameters = new HashMap<>();
                            if (item.getText() != null && item.getText().isPresent()) {
                                parameters.put(AnalyticsParam.IOSMORE_OPTION_MENU, item.getText().get());
                            }

                            analyticsHelper.trackEvent(new AnalyticsEvent(
                                    "HOME",
                                    AnalyticsCategory.NAVIGATION,
                                    EventAction.HAMBURGER_SUBMENU,
                                    item.getText().toString(),
                                    0
                            ), parameters);
                            // Opens the settings screen listing this item's child entries.
                            hostActivity.startActivity(SettingsActivity.createIntent(hostActivity, item.getChildren(), false));
                        }
                    });
                }
                break;
        }
    }

    public void setTextResource(int resId) {
        titleView.setText(resId);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setIconDrawableResource(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Highlighted rows show a white icon and white text on a uiColor background; otherwise the
     * icon is tinted with uiColor and the background is transparent.
     */
    public void setHighlighted(boolean highlight, int uiColor) {
        if (highlight) {
            iconView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            titleView.setTextColor(Color.WHITE);
            setBackgroundColor(uiColor);
        } else {
            iconView.setColorFilter(uiColor, PorterDuff.Mode.SRC_ATOP);
            if (textStyle != null && textStyle.getColor().isPresent()) {
                titleView.setTextColor(JsonUtils.colorFromModel(textStyle.getColor().get(), Color.DKGRAY)); //default text grey
            } else {
                titleView.setTextColor(Color.DKGRAY); //default text grey
            }
            titleView.setTextColor(uiColor);
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setTextStyle(TextStylesModel textStyleModel) {
        // The style is kept so setHighlighted can read its color later.
        this.textStyle = textStyleModel;
        ViewUtils.applyTextStyle(getContext().getAssets(), titleView, textStyleModel);
    }

    public void setAnalyticsHelper(DeferredTracker analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }
}
