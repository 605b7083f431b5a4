/*
 * Shows one level of a category tree fetched under a root path. It adds a "view all" button for
 * the current parent and one button per child. The fetched list is kept in categoryResponse, and
 * categoryIndexPath picks which level of it is shown; the path is saved and restored with the
 * instance state, and an up press drops its last entry. Tapping a child that has no children, or
 * the view-all button, sends tracking and opens product search for that path. Tapping any other
 * child opens a new CategoryBrowseActivity for it. A fetch cut off by a pause is started again on
 * resume.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CategoryLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CategoryListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CategoryModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;
import com.calvafen.mobile.consumer.views.ChevronButtonView;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment to allow top-down browsing of root categories
 */

public class CategoryBrowseFragment extends LoggingFragment {

    private static final Logger logger = new Logger(CategoryBrowseFragment.class);

    @BindView(R.id.current_parent_category_area)
    ViewGroup currentParentCategoryViewGroup;

    @BindView(R.id.category_button_list)
    LinearLayout categoryButtonLayout;

    @BindView(R.id.progress)
    View progressView;

    @BindView(R.id.categories)
    View categoriesAreaView;

    @BindView(R.id.header_image)
    ImageView headerImage;

    @Inject
    MerchantCategoryRepository categoriesFacade;

    /**
     * Null until a fetch succeeds. onViewCreated, onPause and onResume use null to decide whether
     * to fetch or to render.
     */
    private CategoryListResponse categoryResponse;

    private String rootCategoryPath;
    private String headerImageUrl;
    private CategoryLayoutModel layoutConfig;
    /**
     * Set by onPause only while no response has arrived, and cleared by onResume when it fetches
     * again.
     */
    private boolean categoryFetchCancelled;


    /**
     * Each entry is a child index at the next depth below the root, and an empty list means the
     * root level is shown. For example, [2, 0] shows the first child of the third root category.
     */
    private List<Integer> categoryIndexPath = new LinkedList<>();

    /**
     * The header image is stored only when non-null. onCreateView reads both arguments with "" as
     * the fallback.
     */
    public static CategoryBrowseFragment newInstance(String rootCat, String headerImage) {
        Bundle args = new Bundle();
        args.putString("root", rootCat);
        if (headerImage != null)  {
            args.putString("EXTRA_IMAGE", headerImage);
        }

        CategoryBrowseFragment fragment = new CategoryBrowseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before the base attach, so categoriesFacade is set before any later
        // lifecycle method uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Bundle.getString with a default also returns "" when the stored root is null, so
        // rootCategoryPath is non-null here.
        rootCategoryPath = getArguments().getString("root", "");
        headerImageUrl = getArguments().getString("EXTRA_IMAGE", "");

        return inflater.inflate(R.layout.fragment_search_category_browse,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Uses a default CategoryLayoutModel when the config has no category layout, so later
        // calls on layoutConfig need no null checks.
        if (MobileConfigManager.getInstance().getConfig().getCategoryLayout() != null) {
            layoutConfig = MobileConfigManager.getInstance().getConfig().getCategoryLayout();
        } else {
            layoutConfig = new CategoryLayoutModel();
        }

        // Restores the index path before rendering, so the saved level is the one drawn.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        // categoryResponse is not put in the bundle. A fragment rebuilt from saved state therefore
        // fetches again, while an instance that only lost its view renders its list again at once.
        if (categoryResponse == null) {
            loadCategories();
        } else {
            renderCategories();
        }

        // Both listener methods return false, so Glide still handles the result itself; they only
        // show the header on success and hide it on failure.
        if (!TextUtils.isEmpty(headerImageUrl)) {
            Glide.with(getContext()).load(headerImageUrl).apply(new RequestOptions().centerCrop()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    headerImage.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    headerImage.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(headerImage);
        } else {
            headerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies into an ArrayList because Bundle stores integer lists only as ArrayList.
        outState.putIntegerArrayList("categoryIndexPath", new ArrayList<>(categoryIndexPath));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    private void restoreState(Bundle savedInstanceState) {
        // Without the key, the list stays empty and the root level is shown.
        if(savedInstanceState.containsKey("categoryIndexPath")) {
            categoryIndexPath = new LinkedList<>(savedInstanceState.getIntegerArrayList("categoryIndexPath"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when a pause cut off a fetch before any response arrived.
        if (categoryFetchCancelled && categoryResponse == null) {
            categoryFetchCancelled = false;
            loadCategories();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flags the fetch as cut off before cancelling, so onResume knows to start it again.
        if (categoryResponse == null) {
            categoryFetchCancelled = true;
        }
        categoriesFacade.cancelAll();
    }

    /**
     * If the fragment is displaying a subcategory, receiving the up press should return to the parent category
     * instead of up the navigation stack
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // At a nested level, this pops one index and redraws the parent level. At the root level,
        // the press goes to the default handling.
        if(!categoryIndexPath.isEmpty()) {
            categoryIndexPath.remove(categoryIndexPath.size() - 1);
            renderCategories();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a parent node for the root from rootCategoryPath and the fetched list, then walks
     * categoryIndexPath down from it. If an index is past the end of a level's list, it logs a
     * warning and stops, leaving parent at the deepest valid level. For example, with path [1, 5]
     * and three children under entry 1, that entry is shown.
     */
    private void renderCategories() {
        progressView.setVisibility(View.GONE);
        categoriesAreaView.setVisibility(View.VISIBLE);

        CategoryModel parent = new CategoryModel();
        parent.setCategoryPath(rootCategoryPath);
        parent.setDisplayName(CalvaFenApplication.getInstance().lastBreadcrumbSegment(rootCategoryPath));
        parent.setSubCategories(categoryResponse.getCategories());

        for(Integer selectedIndex : categoryIndexPath) {
            if(parent.getSubCategories().size() > selectedIndex) {
                parent = parent.getSubCategories().get(selectedIndex);
            } else {
                logger.warn("Found index in categoryIndexPath that does not exist in category tree");
                break;
            }
        }

        // Clears both areas first, because this runs again after an up press and would otherwise
        // add buttons on top of the old ones.
        currentParentCategoryViewGroup.removeAllViews();
        categoryButtonLayout.removeAllViews();

        // A set hideAll flag drops the view-all button, leaving only the child buttons.
        if (!layoutConfig.gethideAll()) {
            View topButton = createCategoryButton(parent, true);
            final String categoryPath = parent.getCategoryPath();
            final String categoryName = parent.getDisplayName();
            topButton.setOnClickListener((view) -> {
                onRootCategoryClicked(categoryName, categoryPath, view);
            });
            currentParentCategoryViewGroup.addView(topButton);
        }

        for (int i = 0; i < parent.getSubCategories().size(); i++) {
            final CategoryModel subCategory = parent.getSubCategories().get(i);

            View subCatButton = createCategoryButton(subCategory, false);
            final CategoryModel parentCat = parent;
            subCatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeferredTracker adobeTracker = CalvaFenApplication.getInstance().getAdobeTracker();
                    Map<Object, Object> params = new HashMap<>();
                    // For a child with no children, this sends tracking only when the host is a
                    // CategoryBrowseActivity. It then opens product search for the child's path
                    // and skips the event below.
                    if (subCategory.getSubCategories().isEmpty()) {
                        params.clear();
                        if (CategoryBrowseFragment.this.getActivity() instanceof CategoryBrowseActivity) {
                            String page = trimmedCategoryPath();
                            trackCategoryView(page, subCategory.getDisplayName(), false);
                        }

                        AbstractLoggingActivity.currentCategory = trimmedCategoryPath();
                        Intent intent = ProductInstantSearchActivity.
                                createSearchIntent(getContext(), null, true, subCategory.getCategoryPath());
                        startActivity(intent);
                        return;
                    }

                    // The event's previous page is taken two levels up. prevPage drops the last
                    // segment, and addPreviousPageParam drops one more. For example, "A > B > C"
                    // gives "A", while "A > B" gives rootPageName.
                    String pageName = trimmedCategoryPath();

                    String prevPage = pageName;
                    String[] tokens = pageName.split(" > ");
                    if (tokens.length > 1)
                        prevPage = pageName.replace(" > " + tokens[tokens.length - 1], "");

                    CategoryBrowseFragment.this.addPreviousPageParam(prevPage, params);
                    params.put(AnalyticsParam.CATEGORY_NAME_HAMBURGER_SUBMENU, subCategory.getDisplayName());

                    // The page category is the shown parent's name. At the root level, that is the
                    // last breadcrumb segment of rootCategoryPath.
                    pageName = parentCat.getDisplayName();

                    params.put(AnalyticsParam.PAGE_CATEGORY_VALUE, pageName);

                    adobeTracker.trackEvent(new AnalyticsEvent(pageName,
                            AnalyticsCategory.NAVIGATION, EventAction.CATEGORY_SELECTED,
                            subCategory.getDisplayName(), 0), params
                    );

                    // The trimmed path becomes EXTRA_HISTORY, which the new activity's
                    // readCategoryPath reads to set its tracked path.
                    Intent intent = CategoryBrowseActivity.createCategoryIntent(getContext(), subCategory, trimmedCategoryPath(), headerImageUrl);
                    startActivity(intent);
                }

                // Drops the "Root Category > " prefix so tracked names match currentCategoryPath.
                private String trimmedCategoryPath() {
                    String path = subCategory.getCategoryPath();
                    if (path.contains("Root Category > ")) {
                        return path.replace("Root Category > ", "");
                    } else {
                        return path;
                    }
                }
            });

            categoryButtonLayout.addView(subCatButton);
            // Puts a divider between buttons but not after the last one.
            if (i != parent.getSubCategories().size() - 1) {
                getLayoutInflater().inflate(R.layout.list_item_divider, categoryButtonLayout);
            }
        }
    }

    /**
     * The display name serves as both the category and the page name, and the previous page is set
     * to that same name.
     */
    private void onRootCategoryClicked(String display, String path, View v) {
        AbstractLoggingActivity.currentCategory = display;
        trackCategoryView(display, display, true);

        Intent intent = ProductInstantSearchActivity.
                createSearchIntent(getContext(), null, true, path);

        startActivity(intent);
    }

    /**
     * For example, "A > B" gives "A". A single segment, or "", gives rootPageName.
     */
    private void addPreviousPageParam(String category, Map< Object, Object> params) {
        String prevPage;
        String[] tokens = category.split(" > ");
        if (tokens.length > 1)
            prevPage = category.replace(" > " + tokens[tokens.length - 1], "");
        else prevPage = AbstractLoggingActivity.rootPageName;

        params.put(AnalyticsParam.PREV_PAGEVIEW_PROP, prevPage);
    }

    /**
     * Sends a navigation event, then a page view. currentCategoryPath is set before the page-view
     * values are built, because buildCategoryTrackingParams reads it. The map is cleared in
     * between so event values do not leak into the page view.
     */
    private void trackCategoryView(String category, String pageName, boolean updatePreviousPage) {
        DeferredTracker adobeTracker = CalvaFenApplication.getInstance().getAdobeTracker();
        Map<Object, Object> params = new HashMap<>();
        if (CategoryBrowseFragment.this.getActivity() instanceof CategoryBrowseActivity) {
            // Passing true leaves out the category id. Only CATEGORY_PROP1, CATEGORY_PROP2 and
            // CATEGORY_PROP3 come from the category string.
            params.putAll(((CategoryBrowseActivity) CategoryBrowseFragment.this.getActivity()).buildPageTrackingParams(category, true));
        }

        // Removes the "Category"/"SubCategory" value so that CATEGORY_PROP1 carries the category
        // string itself.
        if (params.containsKey(AnalyticsParam.CATEGORY_PROP1))
            params.remove(AnalyticsParam.CATEGORY_PROP1);

        CategoryBrowseFragment.this.addPreviousPageParam(category, params);
        params.put(AnalyticsParam.CATEGORY_PROP1, category);
        params.put(AnalyticsParam.PAGE_CATEGORY_VALUE, category);

        adobeTracker.trackEvent(new AnalyticsEvent(category,
                AnalyticsCategory.NAVIGATION, EventAction.CATEGORY_PRODUCTS,
                pageName, 0), params
        );

        params.clear();
        CategoryBrowseActivity.currentCategoryPath = category;
        // With a null model, the category id comes from the cached categories, found by a display
        // name equal to category.
        params.putAll(CategoryBrowseActivity.buildCategoryTrackingParams(categoriesFacade, null, false));

        // Removes CATEGORY_PROP3 so it can be set to category below.
        if (params.containsKey(AnalyticsParam.CATEGORY_PROP3))
            params.remove(AnalyticsParam.CATEGORY_PROP3);

        // When updatePreviousPage is true, the previous page is the category itself, not its
        // parent path.
        if (updatePreviousPage) {
            params.remove(AnalyticsParam.PREV_PAGEVIEW_PROP);
            params.put(AnalyticsParam.PREV_PAGEVIEW_PROP, category);
        }

        params.put(AnalyticsParam.CATEGORY_PROP3, category);

        adobeTracker.trackScreen(getActivity(), category, params);
    }

    private View createCategoryButton(CategoryModel category, boolean viewAll) {
        // The second argument is the inverse of the config's showArrow.
        ChevronButtonView button = new ChevronButtonView(getContext(), !layoutConfig.getShowArrow());

        ViewGroup buttonContents =
            (ViewGroup) getLayoutInflater().inflate(R.layout.category_button_contents, button.getContentFrameLayout(), false);

        // setPadding takes raw pixels, so this padding does not scale with screen density.
        button.setPadding(16, 8, 8, 16);
        button.setBackgroundColor(layoutConfig.getCellBgColorModel().toAndroidColor());
        TextView categoryName = (TextView) buttonContents.findViewById(R.id.category_display_name);

        // A view-all button shows the view_all string before the name. Both parts are uppercased.
        if (viewAll) {
            categoryName.setText(getString(R.string.view_all).toUpperCase() + " " + category.getDisplayName().toUpperCase());
        } else {
            categoryName.setText(category.getDisplayName().toUpperCase());
        }

        ViewUtils.applyLayoutText(getActivity().getAssets(), categoryName, layoutConfig.getCategoryLabelFont());
        // The count is set only when it is positive and the config does not hide facet counts.
        // Otherwise category_count keeps its layout text.
        if (category.getItemCount() > 0 && !MobileConfigManager.getInstance().getConfig().hideFacetCounts()) {
            TextView catCount = (TextView) buttonContents.findViewById(R.id.category_count);
            catCount.setText(Integer.toString(category.getItemCount()));
        }

        button.setContents(buttonContents);
        return button;
    }

    private void loadCategories() {
        // A null root is fetched as "".
        if (rootCategoryPath == null) {
            rootCategoryPath = "";
        }

        // A successful fetch goes to onCategoriesLoaded. API errors follow the failure path, which
        // hides the progress view and shows a generic error but leaves categoriesAreaView
        // unchanged.
        categoriesFacade.fetchCategoriesUnder(rootCategoryPath, this::onCategoriesLoaded, new ApiCallback() {
            @Override
            public void onFailure(ApiResponse response) {
                progressView.setVisibility(View.GONE);
                ToastUtils.showGenericError();
            }

            @Override
            public void onApiError(ApiResponse response) {
                onFailure(response);
            }
        });
    }


    /**
     * Stores the response before rendering, because renderCategories reads categoryResponse.
     */
    private void onCategoriesLoaded(CategoryListResponse response) {
        categoryResponse = response;
        renderCategories();
    }
}
