/*
 * Installs a SearchView layout as the action bar's custom view and styles it from
 * MobileConfigManager settings. The settings cover expanded state, focusability, the search icon
 * (from a remote URL via Glide or a bundled drawable, then tinted), text colour and the cursor.
 * The inner views are found by looking up platform IDs by name, such as
 * "android:id/search_src_text". The configured SearchView is returned.
 */
package com.calvafen.mobile.consumer.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

import java.lang.reflect.Field;

public class SearchViewStyler {
    private static final Logger LOG = new Logger(SearchViewStyler.class);

    /**
     * The activity must have a support action bar, and searchViewId must name a SearchView inside
     * layoutID.
     */
    public static SearchView styleSearchView(AppCompatActivity activity, int layoutID, int searchViewId, boolean enableFocus, boolean requestFocus) {
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setCustomView(layoutID);
        // Show custom view and home
        actionBar.setDisplayOptions(18);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        View searchViewContainer = actionBar.getCustomView();
        SearchView searchView = searchViewContainer.findViewById(searchViewId);
        // Both calls keep the field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setFocusable(enableFocus);
        searchView.setFocusableInTouchMode(enableFocus);
        if (enableFocus) {
            searchView.requestFocus();
        }

        // When no custom icon is configured, the bundled icon is set and tinted here. The block
        // below sets and tints the icon again in every case, so that block decides the final
        // image.
        if (!MobileConfigManager.getInstance().getConfig().hasCustomSearchIcon()) {
            int searchMagId = activity.getResources().getIdentifier("android:id/search_mag_icon", null, null);
            ImageView magImage = searchView.findViewById(searchMagId);
            magImage.setImageResource(R.drawable.ic_search_white);
            IconHelper.setIconTint(magImage, MobileConfigManager.getInstance().getConfig().getIosTintColor());
        }

        int searchMagId = activity.getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView magImage = searchView.findViewById(searchMagId);
        String searchIconUrl = MobileConfigManager.getInstance().getConfig().getSearchLayout().getSearchIconUrl();
        // A non-empty URL loads through Glide with the bundled icon as placeholder. An empty URL
        // uses the bundled icon directly. Either way, the tint is applied afterwards.
        if (!TextUtils.isEmpty(searchIconUrl)) {
            Glide.with(activity)
                    .load(searchIconUrl)
                    .apply(new com.bumptech.glide.request.RequestOptions()
                    .placeholder(R.drawable.ic_search_white)
                    .fitCenter()).into(magImage);
        }
        else {
            magImage.setImageResource(R.drawable.ic_search_white);
        }
        IconHelper.setIconTint(magImage, MobileConfigManager.getInstance().getConfig().getIosTintColor());

        int textColor = MobileConfigManager.getInstance().getActionBarTextColor();
        int searchViewTextId = activity.getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchEditText = searchView.findViewById(searchViewTextId);
        searchEditText.setTextColor(textColor);
        // Hides the text field and all its descendants from accessibility services.
        searchEditText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        // Reflection on a private TextView field. Where the field is missing or access is refused,
        // the exception is logged as a warning and styling continues.
        try {
            String textViewResourceId = "android:id/search_src_text";
            int textViewID = activity.getResources().getIdentifier(textViewResourceId, null, null);
            AutoCompleteTextView searchTextView = searchView.findViewById(textViewID);
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, 0); //This sets the cursor resource ID to 0 (@null)
        } catch (Exception e) {
            LOG.warnWithError("Unable to set search view cursor color", e);
        }

        // Drops any focus the view picked up during setup when focus is meant to be disabled.
        if (!enableFocus) {
            searchView.clearFocus();
        }

        return searchView;
    }
}
