/*
 * Adds crash-log entries and screen tracking to activities, using static fields shared by every
 * activity in the process. currentPage and previousPage hold a short page history, and
 * currentCategory feeds buildBreadcrumb. The category is cleared when any activity other than
 * category browse, instant search, product detail or stores is created, and on back from a
 * CATEGORY_BROWSE page. On resume, the listed activity types skip page history and tracking
 * entirely, while every other type shifts its page name into the history and reports it to the
 * tracker.
 */
package com.calvafen.mobile.consumer.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.misc.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.SingleLayoutActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import com.calvafen.mobile.consumer.ui.store.StoreDetailActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.CrashReporter;
import com.calvafen.mobile.consumer.util.analytics.PageNames;

public abstract class AbstractLoggingActivity extends AbstractBaseActivity {

    /**
     * These static fields are shared across all activities, so any activity's changes are visible
     * to the next.
     */
    public static String rootPageName = "HOME";
    public static String currentCategory = "";
    public static String previousPage;
    public static String currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.logInfo("Create " + this);

        // The category survives only while moving among these browsing screens.
        if (!(this instanceof CategoryBrowseActivity
                || this instanceof ProductInstantSearchActivity
                || this instanceof ProductDetailActivity
                || this instanceof StoresActivity)) {
            currentCategory = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // only certain pages should be logged to previous pageName and tracked
        if (this instanceof CategoryBrowseActivity
                || this instanceof ProductDetailActivity
                || this instanceof ProductInstantSearchActivity
                || this instanceof LayoutActivityNoActionbar
                || this instanceof MainActivity
                || this instanceof SingleLayoutActivity
                || this instanceof StoresActivity
                || this instanceof SearchRefineActivity
                || this instanceof StoreDetailActivity) {
            // The listed types return before both the page history update and trackScreen, so this
            // method does not track them.
            return;
        }

        if (currentPage != null) {
            // The old current page becomes the previous page before it is overwritten, and a null
            // current page leaves previousPage unchanged.
            previousPage = currentPage;
        }

        if (getPageName() != null && !getPageName().isEmpty()) {
            currentPage = getPageName();
        } else if (this instanceof CartActivity) {
            currentPage = PageNames.PAGE_NAMES.get("CART");
        }

        CalvaFenApplication.getInstance().getAdobeTracker().trackScreen(this, getPageName());


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // equalsIgnoreCase returns false for a null page name, so the category is kept in that
        // case.
        if ("CATEGORY_BROWSE".equalsIgnoreCase(getPageName())) {
            currentCategory = "";
        }
    }

    public void setCurrentPage(String currentPageName) {
        // Null or empty names are ignored, while any other name is written to both previousPage
        // and currentPage.
        if (currentPageName != null && !currentPageName.isEmpty()) {
            previousPage = currentPageName;
            currentPage = currentPageName;
        }

    }

    /**
     * With rootPageName "HOME", an empty category and pageName "Cart", the result is "HOME >
     * Cart". With category "Shoes" it becomes "HOME > Shoes > Cart", and an empty rootPageName
     * with that category gives "Shoes > Cart".
     */
    public static String buildBreadcrumb(String pageName) {
        String breadcrumb;
        if (TextUtils.isEmpty(currentCategory)) {
            breadcrumb = rootPageName + " > " + pageName;
        } else {
            String rootPath = "";
            if (!TextUtils.isEmpty(rootPageName)) {
                rootPath = rootPageName + " > ";
            }
            breadcrumb = rootPath + currentCategory + " > " + pageName;
        }
        return breadcrumb;
    }

    @Override
    public void setIntent(Intent MainActivity) {
        super.setIntent(MainActivity);
    }

    /**
     * Supplies the name used for page history, screen tracking and the back-press category reset,
     * and it may return null or an empty string.
     */
    protected abstract String getPageName();

}
