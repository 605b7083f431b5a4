package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CategoryModel;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CategoryBrowseActivity extends AbstractStyledActivity {

    /**
     * Holds the current category path with any "Root Category > " prefix removed, e.g. "A > B >
     * C". It is static, so readCategoryPath and trackCategoryView overwrite it, and
     * buildCategoryTrackingParams and findCategoryId read whatever was written last.
     */
    public static String currentCategoryPath = "";
    private static String currentFragmentKey = "CURRENT_FRAGMENT_KEY";

    @Inject
    MerchantCategoryRepository categoriesFacade;

    private CategoryModel categoryModel;

    private CategoryBrowseFragment fragment;
    /**
     * Per-instance flag, not saved in the bundle, so a recreated activity sends its page view
     * again.
     */
    private boolean pageViewTracked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so categoriesFacade is already set when anything
        // during creation uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_category_browse);

        String url = null;
        categoryModel = null;

        String categoryModelJson = getIntent().getStringExtra("EXTRA_CAT_MODEL");

        // A serialized category takes precedence: its path is used instead of EXTRA_ROOT.
        if (categoryModelJson != null) {
            categoryModel = new Gson().fromJson(categoryModelJson, CategoryModel.class);
            url = categoryModel.getCategoryPath();
        }

        // With saved state, the intent extras are not used to build a fresh fragment, so the
        // browse position saved by the fragment is kept.
        if (savedInstanceState != null) {
            fragment = (CategoryBrowseFragment) getSupportFragmentManager().getFragment(savedInstanceState, currentFragmentKey);
        } else {
            if (url != null) {
                fragment = CategoryBrowseFragment.newInstance(url, getIntent().getStringExtra("EXTRA_IMAGE"));
            } else {
                fragment = CategoryBrowseFragment.newInstance(getIntent().getStringExtra("EXTRA_ROOT"), getIntent().getStringExtra("EXTRA_IMAGE"));
            }
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.category_search_root, fragment)
                .commit();
        hasOptionsMenu = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // readCategoryPath also refreshes the static currentCategoryPath, which
        // buildCategoryTrackingParams reads below, so it must run first.
        setCurrentPage(readCategoryPath());

        // Only the first resume of this instance is tracked; later resumes just update the current
        // page.
        if (pageViewTracked) {
            return;
        }
        pageViewTracked = true;
        DeferredTracker adobeTracker = CalvaFenApplication.getInstance().getAdobeTracker();

        String page = readCategoryPath();
        Map<Object, Object> params = buildCategoryTrackingParams(categoriesFacade, categoryModel, false);
        params.put(AnalyticsParam2.SEARCH_KEYWORD, "non-search");
        params.put(AnalyticsParam2.PRODUCT_BROWSE, "browse");
        adobeTracker.trackScreen(this, page, params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, currentFragmentKey, fragment);
    }

    /**
     * Returns the path from EXTRA_HISTORY, or from EXTRA_ROOT when that extra is missing, with
     * "Root Category > " removed. For example, "Root Category > A > B" gives "A > B". Null or
     * empty gives "". The result is also stored in the static currentCategoryPath.
     */
    public String readCategoryPath() {
        String history = getIntent().getStringExtra("EXTRA_HISTORY");
        if (history == null)
            history = getIntent().getStringExtra("EXTRA_ROOT");

        String currentCategoryPath = "";
        if (!TextUtils.isEmpty(history)) {
            currentCategoryPath = history.replace("Root Category > ", "");
        }
        CategoryBrowseActivity.currentCategoryPath = currentCategoryPath;
        return currentCategoryPath;
    }

    public static Intent createRootIntent(Context context, String url, String imageUrl) {
        Intent intent = new Intent(context, CategoryBrowseActivity.class);
        intent.putExtra("EXTRA_ROOT", url);

        if (imageUrl != null) intent.putExtra("EXTRA_IMAGE", imageUrl);

        return intent;
    }

    /**
     * The category travels as JSON and is parsed back in onCreate. root becomes EXTRA_HISTORY, the
     * trimmed path the user came from.
     */
    public static Intent createCategoryIntent(Context context, CategoryModel category, String root, String imageUrl) {
        Intent categoryIntent = new Intent(context, CategoryBrowseActivity.class).
                putExtra("EXTRA_CAT_MODEL", new Gson().toJson(category)).
                putExtra("EXTRA_HISTORY", root);

        if (imageUrl != null) categoryIntent.putExtra("EXTRA_IMAGE", imageUrl);

        return categoryIntent;
    }

    /**
     * When pageCategoryAlreadyDefined is true, the category ids are left out. PROP1 is
     * "SubCategory" when url has a ">" separator, otherwise "Category".
     */
    public Map<Object, Object> buildPageTrackingParams(String url, boolean pageCategoryAlreadyDefined) {
        Map<Object, Object> params = new HashMap<>();
        if (categoryModel != null && !pageCategoryAlreadyDefined) {
            params.put(AnalyticsParam2.CATEGORY_ID_VAR, categoryModel.getCategoryId());
            params.put(AnalyticsParam.CATEGORY_ID_PROP, categoryModel.getCategoryId());
        }

        if (url.contains(">")) params.put(AnalyticsParam.CATEGORY_PROP1, "SubCategory");
        else params.put(AnalyticsParam.CATEGORY_PROP1, "Category");
        params.put(AnalyticsParam.CATEGORY_PROP2, url);
        params.put(AnalyticsParam.CATEGORY_PROP3, url);

        return params;
    }

    /**
     * Derives the level values from the static currentCategoryPath, so set that first. For "A > B >
     * C": L1, PROP2 and the page category are "A", L2 is "A > B", L3 and PROP3 are "A > B > C",
     * and the previous page is "A > B". For "A > B": L1 is "A", L2 is "A > B", and the previous
     * page is "A". For one token or "": all values are that string and the previous page is
     * rootPageName.
     */
    public static Map<Object, Object> buildCategoryTrackingParams(MerchantCategoryRepository categoriesFacade, CategoryModel categoryModel, boolean pageCategoryAlreadyDefined) {
        Map<Object, Object> params = new HashMap<>();
        if (categoryModel != null) {
            params.put(AnalyticsParam2.CATEGORY_ID_VAR, categoryModel.getCategoryId());
            params.put(AnalyticsParam.CATEGORY_ID_PROP, categoryModel.getCategoryId());
        } else if(categoriesFacade.getCachedCategories() != null && categoriesFacade.getCachedCategories().size() > 0) {
            String categoryId = findCategoryId(categoriesFacade.getCachedCategories());
            if (!TextUtils.isEmpty(categoryId)) {
                params.put(AnalyticsParam2.CATEGORY_ID_VAR, categoryId);
                params.put(AnalyticsParam.CATEGORY_ID_PROP, categoryId);
            }
        }

        if (!pageCategoryAlreadyDefined) {
            if (currentCategoryPath.contains(">"))
                params.put(AnalyticsParam.CATEGORY_PROP1, "SubCategory");
            else params.put(AnalyticsParam.CATEGORY_PROP1, "Category");
        }


        String[] categoryTokens = currentCategoryPath.split(" > ");
        int tokenCount = categoryTokens.length;

        String level2Path = null;
        String level1Path = null;
        String currentCategory = null;

        // split always yields at least one element, even for "", so this branch always runs.
        if (tokenCount - 1 >= 0) {
            currentCategory = currentCategoryPath;
            level1Path = currentCategory;
            level2Path = currentCategory;
        }

        if (tokenCount - 1 >= 1) {
            level1Path = currentCategoryPath.replace(" > " + categoryTokens[tokenCount - 1], "");
        }

        if (tokenCount - 1 >= 2) {
            level2Path = currentCategoryPath.replace(" > " + categoryTokens[tokenCount - 1], "");
            level1Path = currentCategoryPath.replace(" > " + categoryTokens[tokenCount - 2] + " > " + categoryTokens[tokenCount - 1], "");
            if (!pageCategoryAlreadyDefined)
                params.put(AnalyticsParam2.CATEGORY_L3_VAR, currentCategory);
        }

        params.put(AnalyticsParam.PAGE_CATEGORY_VALUE, level1Path);
        params.put(AnalyticsParam2.CATEGORY_L1_VAR, level1Path);
        params.put(AnalyticsParam.CATEGORY_PROP2, level1Path);
        // When the page category is already defined, L2 is written only if it adds a level beyond
        // L1.
        if (!pageCategoryAlreadyDefined || (level1Path != null && !level1Path.equals(level2Path)))
            params.put(AnalyticsParam2.CATEGORY_L2_VAR, level2Path);

        if (categoryTokens.length < 2) {
            params.put(AnalyticsParam.PREV_PAGEVIEW_PROP, AbstractLoggingActivity.rootPageName);
        } else if (currentCategoryPath.equals(level2Path)) {
            params.put(AnalyticsParam.PREV_PAGEVIEW_PROP, level1Path);
        } else {
            params.put(AnalyticsParam.PREV_PAGEVIEW_PROP, level2Path);
        }
        params.put(AnalyticsParam.CATEGORY_PROP3, currentCategory);

        return params;
    }

    /**
     * Compares display names case-insensitively with the whole currentCategoryPath string. Every
     * entry of a level is checked before any subtree is searched. Returns "" when nothing matches
     * or the list is null or empty.
     */
    private static String findCategoryId(List<CategoryModel> categories) {
        if (categories != null && !categories.isEmpty()) {

            for (CategoryModel category : categories) {
                if (category.getDisplayName().equalsIgnoreCase(CategoryBrowseActivity.currentCategoryPath)) {
                    return category.getCategoryId();
                }
            }

            // Search the subtrees in order and return the first match
            for (CategoryModel category : categories) {
                String categoryId = findCategoryId(category.getSubCategories());
                if (!TextUtils.isEmpty(categoryId)) {
                    return categoryId;
                }
            }
        }
        return "";
    }

    @Override
    protected String getPageName() {
        return "CATEGORY_BROWSE";
    }

}
