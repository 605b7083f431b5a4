/*
 * Deep link to product category browsing, built only from a uri whose host is "category". It reads
 * the parentCategory and heroUrl query parameters once in the constructor. createIntent prefers a
 * MainActivity tab when getTabIndexByType returns an index other than -1. Otherwise it opens the
 * root CategoryBrowseActivity with both values. matchesActivity accepts only a MainActivity whose
 * current tab's configured link parses as a CategoryLink.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.LayoutItem;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;

/**
 * Deep link to a category browse activity, to browse a category of products.
 */
public class CategoryLink extends DeepLink {
    private final String parentCategory;
    private final String heroUrl;

    public CategoryLink(Uri uri) {
        // extractHost turns a null host into "", so a uri with no host fails this check and throws
        // rather than dereferencing null.
        if (!extractHost(uri).equalsIgnoreCase("category")) {
            throw new IllegalArgumentException("Resource type isn't category");
        }

        String pc = uri.getQueryParameter("parentCategory");
        heroUrl = uri.getQueryParameter("heroUrl");

        // A missing parentCategory becomes "", so the resource path is "category/" instead of
        // "category/null". heroUrl stays null when absent.
        parentCategory = (pc != null) ? pc : "";
    }

    @Override
    public Intent createIntent(Context context) {
        int tabIndex = MainActivity.getTabIndexByType(this);

        // First see if we're supposed to go to the main activity.
        if (tabIndex != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabIndex);
            return intent;
        }

        return CategoryBrowseActivity.createRootIntent(context, parentCategory, heroUrl);
    }

    @Override
    protected String getResourcePath() {
        // For example, parentCategory "tees" gives "category/tees". heroUrl is not included, so
        // toUri drops it.
        return "category/" + parentCategory;
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            LayoutItem item = ((MainActivity) activity).getCurrentTab();
            if (item != null) {
                Optional<String> linkValue = item.getDeepLink();
                if (linkValue.isPresent()) {
                    DeepLink link = DeepLink.parse(Uri.parse(linkValue.get()));
                    return link instanceof CategoryLink;
                }
            }
        }

        return false;
    }

    @Override
    public int getIconResId() {
        // Overrides the default gear icon for places that show this destination outside deep
        // linking.
        return R.drawable.ic_category;
    }
}
