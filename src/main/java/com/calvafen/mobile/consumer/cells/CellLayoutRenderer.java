/*
 * Builds an Android view tree from a layout JSON object whose LayoutOptions and LayoutJSON fields
 * hold JSON text. render creates a one-off renderer; renderLayoutJson stores the EntityGroup
 * entries in ID-keyed maps, a search-keyed multimap and lists, then buildRows renders each row's
 * child through renderCellType. renderCellType dispatches on the cell type to the entity, deep
 * link, split, carousel, form, timer, quiz, profile picture and product renderers. Those renderers
 * share state set during the pass (layoutOptions, padding, the current row's cellHeight,
 * wrapHeightPending, hasCellText), so entities must be stored before rows are built.
 */
package com.calvafen.mobile.consumer.cells;

import io.reactivex.schedulers.Schedulers;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.calvafen.mobile.consumer.cells.ViewUtils.applyLayoutText;
import static com.calvafen.mobile.consumer.cells.ViewUtils.applyTextStyle;
import static com.calvafen.mobile.consumer.cells.ViewUtils.dpToPx;
import static com.calvafen.mobile.consumer.cells.ViewUtils.unitsToPx;
import static com.calvafen.mobile.consumer.cells.ViewUtils.widthUnit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.deeplink.InlineLink;
import com.calvafen.mobile.consumer.deeplink.YouTubeDeepLink;
import com.calvafen.mobile.consumer.events.EventModel;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTimerModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyActivityModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyCustomerInfo;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.QuizLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.Type;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.promotions.Promotion;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragment;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyCouponActivity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductImageElement;
import com.calvafen.mobile.consumer.ui.product.v2.ProductJsonMapper;
import com.calvafen.mobile.consumer.ui.product.v2.ProductTextElement;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.FullscreenVideoHelper;
import com.calvafen.mobile.consumer.util.IconHelper;
import com.calvafen.mobile.consumer.util.ViewFinder;
import com.calvafen.mobile.consumer.util.YouTubeEmbed;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.v2.quiz.response.QuestionResponse;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizAnswer;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponse;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseUtils;
import com.calvafen.mobile.consumer.views.CarouselProductView;
import com.calvafen.mobile.consumer.views.CircularProgressView;
import com.calvafen.mobile.consumer.views.LinearProgressView;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;
import com.calvafen.mobile.consumer.views.StyleableTextView;
import com.calvafen.mobile.consumer.views.form.FormConfigParser;
import com.calvafen.mobile.consumer.views.form.FormInput;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;
import com.calvafen.mobile.consumer.views.form.button.ButtonForm;
import com.calvafen.mobile.consumer.views.form.button.StyleConfigModel;
import com.calvafen.mobile.consumer.views.form.checkbox.CheckboxFormElement;
import com.calvafen.mobile.consumer.views.form.spinner.SpinnerFormElement;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldFormElement;
import com.calvafen.mobile.consumer.views.profileimage.ProfileImageConfigBuilder;
import com.calvafen.mobile.consumer.views.profileimage.ProfileImageView;
import com.calvafen.mobile.consumer.views.ratingview.RatingView;
import com.calvafen.mobile.consumer.views.ratingview.RatingViewConfigParser;
import com.calvafen.mobile.consumer.views.timer.CountDownTimerView;
import com.calvafen.mobile.consumer.views.uploadphotoview.PhotoConfigParser;
import com.calvafen.mobile.consumer.views.uploadphotoview.UploadPhotoView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A renderer keeps everything it learns during one pass in instance fields: entity maps, poll
 * bookkeeping and interactive flags. processEntityGroups only appends to the maps and lists, and
 * nested layouts rendered through populateLayout merge their entities into the same ones. The
 * static render method therefore builds a new instance for each call rather than reusing one.
 */
public class CellLayoutRenderer {
    private static final Logger log = new Logger(CellLayoutRenderer.class);

    /**
     * Serves as the Context for every view created here, and supplies resources, assets, system
     * services and startActivity for reward coupons.
     */
    private final Activity activity;
    private final DeferredTracker eventTracker;
    /**
     * Absent when the public constructor is used. Otherwise it is handed to YouTubeEmbed for each
     * video cell.
     */
    private final Optional<FullscreenVideoHelper> fullscreenVideoHelper;
    /**
     * Replaced by renderLayoutJson from the layout's own LayoutOptions. renderRootCell builds a
     * default from the mobile config if it is still null, so single-cell rendering also has
     * carousel dot settings, margins and a background colour.
     */
    private CellStyle layoutOptions;
    /**
     * Tested with instanceof before each use. ButtonForm.ActionCallback receives button actions,
     * and LandingLayoutFragment receives photo uploads, crop results, expand/collapse reloads and
     * quiz step submissions. Any other fragment type silently disables those features.
     */
    private final Fragment fragment;
    /**
     * Set from hasCheckoutLayout in render. When true, buildRows looks for a login row and inserts
     * a guest checkout button after it. addGuestCheckoutButton clears it, so later buildRows calls
     * on this renderer, such as nested layouts, skip the check.
     */
    private boolean loginCheckEnabled;
    /**
     * Pixel height of the row being built, assigned in buildRows before that row is rendered.
     * Carousel items, quiz answer cells and filler cells read it while the row is in progress, so
     * it only holds a meaningful value during buildRows.
     */
    private int cellHeight;

    // Adds a spacer to the layout while the soft keyboard is shown
    private KeyboardSpacerListener keyboardListener;

    /**
     * Row wrapper padding and cell padding in pixels: layoutOptions.getMargins() multiplied by
     * widthUnit() and truncated by the int cast. For example, margins of 2 with a unit of 5.4 px
     * give 10.8, stored as 10.
     */
    private int padding;
    /**
     * Read from LayoutOptions. A carousel only starts its auto-scroll handler when this is true,
     * scrollInterval exceeds 1000 ms and the carousel shows one item per page.
     */
    private boolean autoScroll;
    private int scrollInterval;
    /**
     * Set by renderProductSummary whenever it produces a summary view. buildRows checks it right
     * after rendering a row, clears it and forces that row's height to WRAP_CONTENT, so a product
     * anywhere inside a row makes the whole row wrap.
     */
    private boolean wrapHeightPending;
    /**
     * Only "product" type cells use it. When null, renderCellType sends such cells to the
     * empty-view branch.
     */
    private com.calvafen.mobile.consumer.product.Product2 currentProduct;


    // Entity JSON data, indexed by ID
    private final String emptyString = "";
    /**
     * Single-cardinality promotions, products and events are keyed by EntityID and looked up by a
     * cell's entityId. A later entity with the same ID replaces the earlier one.
     */
    private Map<String, Promotion> promotions = new HashMap<>();
    private Map<String, com.calvafen.mobile.consumer.product.Product2> products = new HashMap<>();
    private Map<String, EventModel> events = new HashMap<>();
    /**
     * Products grouped under their SearchQueryID in insertion order, read by renderProductGrid
     * with the cell's searchQueryId.
     */
    private ListMultimap<String, com.calvafen.mobile.consumer.product.Product2> productsBySearch = LinkedListMultimap.create();
    /**
     * Entities from groups whose Cardinality is above 1, in JSON order. Entity list cells take
     * them from the front up to maxItems.
     */
    private List<Promotion> promotionList = new LinkedList<>();
    private List<EventModel> eventList = new LinkedList<>();

    /**
     * Taken from the layout's HasCellText field and passed to every LayoutCellBuilder this
     * renderer creates.
     */
    private boolean hasCellText = true;
    /**
     * Video web views created by renderVideoCell. They are returned in LayoutComponents so the
     * caller can manage them after rendering.
     */
    private final List<WebView> webViews = new ArrayList<>();
    /**
     * One QuestionResponse per quiz question ID, built while that question's option cells are
     * rendered and returned with LayoutComponents.
     */
    private final Map<String, QuestionResponse> pollStates = new HashMap<>();
    /**
     * Raised by cells whose content depends on user state or input: text overlays for which
     * setupWebView returns true, loyalty, wishlist and quizanswer cells, and poll taps. The caller
     * receives it in LayoutComponents.
     */
    private boolean hasInteractiveCells = false;
    /**
     * ID generated for the most recently rendered button form. buildRows uses it to find the login
     * button inside a login row. It stays null until renderFormCell builds a button.
     */
    private Integer formViewId = null;


    /**
     * Quiz option cells keyed by option ID, so applyPollAnswer can restore the unselected image of
     * the other options of a single-choice question.
     */
    private Map<String, CellEntry> cellEntries = new HashMap<>();
    /**
     * Poll option cells grouped by question ID, returned with LayoutComponents.
     */
    private ArrayListMultimap<String, CellEntry> cellEntriesByGroup = ArrayListMultimap.create();

    /**
     * Remembers a quiz option cell's unselected image URL, the content view holding its
     * NetworkImageView and its option ID. This lets the image be swapped later without rebuilding
     * the cell.
     */
    public static class CellEntry {


        private final String imageUrl;
        private final View view;
        private final String cellId;

         public CellEntry(String imageUrl, View view, String cellId) {
            this.imageUrl = imageUrl;
            this.view = view;
            this.cellId = cellId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public View getView() {
            return view;
        }

        public String getCellId() {
            return cellId;
        }
    }


    /**
     * Used for rendering individual cells with renderRootCell or renderCellType outside a full
     * layout pass. It has no fullscreen video helper, and the login check stays off.
     */
    public CellLayoutRenderer(final Activity activity, final DeferredTracker eventTracker, Fragment fragment, CellStyle layoutOptions) {
        this.activity = activity;
        this.fullscreenVideoHelper = Optional.absent();
        this.eventTracker = eventTracker;
        this.fragment = fragment;
        this.layoutOptions = layoutOptions;
    }

    /**
     * Used only by render. layoutOptions and padding are left unset here because renderLayoutJson
     * derives them from the layout JSON.
     */
    private CellLayoutRenderer(final Activity activity, final Optional<FullscreenVideoHelper> fullscreenVideoHelper, final DeferredTracker eventTracker, final LandingLayoutFragment fragment, boolean loginCheckEnabled) {
        this.activity = activity;
        this.fullscreenVideoHelper = fullscreenVideoHelper;
        this.eventTracker = eventTracker;
        this.fragment = fragment;
        this.loginCheckEnabled = loginCheckEnabled;
    }

    /**
     * Entry point for a full layout. The product, when non-null, is what "product" type cells bind
     * to. cellLayoutData maps expand keys and sub-layout paths to LayoutCellData; null disables
     * expand/collapse and sub-layout embedding.
     */
    public static LayoutComponents render(Activity activity, MobileConfig merchantConfig, Optional<FullscreenVideoHelper> fullscreenVideoHelper, DeferredTracker eventTracker,
            final FrameLayout view, final JSONObject layoutJson, Map cellLayoutData, LandingLayoutFragment fragment, boolean hasCheckoutLayout, com.calvafen.mobile.consumer.product.Product2 product) {
        // hasCheckoutLayout becomes loginCheckEnabled, which turns on guest checkout insertion in
        // buildRows.
        CellLayoutRenderer renderer = new CellLayoutRenderer(activity, fullscreenVideoHelper, eventTracker, fragment, hasCheckoutLayout);
        if (product != null) {
            renderer.setCurrentProduct(product);
        }
        return renderer.renderLayoutJson(view, layoutJson, merchantConfig, cellLayoutData);
    }

    private void setCurrentProduct(com.calvafen.mobile.consumer.product.Product2 product) {
        currentProduct = product;
    }

    /**
     * Clears replacedView and fills it with one vertical row wrapper. It returns an empty
     * LayoutComponents when the view is null, LayoutJSON is missing or any JSON field cannot be
     * parsed; in the parse case the view may already have been cleared.
     */
    private LayoutComponents renderLayoutJson(final FrameLayout replacedView, final JSONObject layoutJson, MobileConfig merchantConfig, Map cellLayoutData) {
        try {
            // LayoutOptions and LayoutJSON hold JSON text rather than nested objects, so they are
            // parsed again here. A missing LayoutOptions becomes an empty object, giving CellStyle
            // defaults.
            JSONObject options = new JSONObject(layoutJson.optString("LayoutOptions", "{}"));
            layoutOptions = new CellStyle(merchantConfig, options);
            padding = (int) (layoutOptions.getMargins() * widthUnit());

            // Options and padding are computed before this check, so a null view still updates
            // layoutOptions but renders nothing.
            if (replacedView == null) {
                log.error("Trying to update a detached view");
                return new LayoutComponents();
            }

            // Set up JSON for layout, links and values
            if (!layoutJson.has("LayoutJSON")) {
                log.error("Trying to load incomplete layout");
                return new LayoutComponents();
            }

            JSONArray layout = new JSONArray(layoutJson.getString("LayoutJSON"));
            // When AutoScroll or ScrollInterval is absent, the field keeps its previous value:
            // false and 0 on a fresh renderer.
            if (options.has("AutoScroll")) {
                autoScroll = options.getBoolean("AutoScroll");
            }
            if (options.has("ScrollInterval")) {
                scrollInterval = options.getInt("ScrollInterval");
            }

            // Remove current layout views
            replacedView.removeAllViews();

            // Store Entity JSON
            processEntityGroups(layoutJson.optJSONArray("EntityGroup"));

            // A missing HasCellText counts as TRUE. Any other value than "true" in any letter case
            // turns cell text off.
            if (layoutJson.optString("HasCellText", "TRUE").equalsIgnoreCase("TRUE")) {
                hasCellText = true;
            } else {
                hasCellText = false;
            }


            // Add top level rows
            LinearLayout linearLayout = buildRows(layout, cellLayoutData);
            // The row wrapper is attached before applyStyles runs, so the style provider walks the
            // complete new tree.
            replacedView.addView(linearLayout);
            MobileConfigManager.getInstance().getProvider().applyStyles(replacedView);

            // Image views and form inputs are collected from the finished tree, including nested
            // layouts and overlays, rather than tracked while rendering.
            List<NetworkImageView> images = ViewFinder.findViewsOfType(linearLayout, NetworkImageView.class);
            List<FormInput> forms = ViewFinder.findViewsOfType(linearLayout, FormInput.class);
            return new LayoutComponents(webViews, images, forms, pollStates, hasInteractiveCells, cellEntriesByGroup);
        } catch (JSONException e) {
            log.errorWithException("Problem with layout JSON", e);
        }
        return new LayoutComponents();
    }

    /**
     * Fills a frame with a nested layout for a layout deep link. Unlike renderLayoutJson it keeps
     * the current layoutOptions, padding and scroll settings, and it passes null cellLayoutData,
     * so nested rows skip expand checks and nested layout links render as spacers.
     */
    private void populateLayout(final FrameLayout replacedView, final JSONObject layoutJson) {
        // Set up JSON for layout, links and values
        if (!layoutJson.has("LayoutJSON")) {
            log.error("Trying to load incomplete layout");
            return;
        }

        // Parse the layout
        final JSONArray layout;
        try {
            layout = new JSONArray(layoutJson.getString("LayoutJSON"));
        } catch (JSONException e) {
            log.errorWithException("Problem with layout JSON", e);
            return;
        }

        // Remove current layout views
        replacedView.removeAllViews();

        // Store Entity JSON
        processEntityGroups(layoutJson.optJSONArray("EntityGroup"));

        // Changes the shared hasCellText flag. Cells rendered after the nested layout returns, in
        // the outer layout, keep this new value.
        if (layoutJson.optString("HasCellText", "TRUE").equalsIgnoreCase("TRUE")) {
            hasCellText = true;
        } else {
            hasCellText = false;
        }

        // Add top level rows
        replacedView.addView(buildRows(layout, null));
        MobileConfigManager.getInstance().getProvider().applyStyles(replacedView);

        return;
    }


    /**
     * Sorts each EntityGroup entry by EntityType, matched without regard to case. Promotions and
     * events with Cardinality above 1 read EntityDetails as an array into the lists; otherwise
     * EntityDetails is one object stored under EntityID, and empty IDs are logged and skipped.
     * Products use SearchQueryID, when present, for grouping. Unknown types are ignored, and null
     * entries are logged and skipped.
     */
    private void processEntityGroups(final JSONArray entityGroupList) {
        if (entityGroupList == null) {
            return;
        }

        for (int i = 0; i < entityGroupList.length(); i++) {
            final JSONObject entity = entityGroupList.optJSONObject(i);
            if (entity == null) {
                log.wtf("Entity is null");
                continue;
            }
            String entityType = entity.optString("EntityType");
            if (entityType.equalsIgnoreCase("PROMOTION")) {
                // optInt returns 0 for a missing Cardinality, so such a group is treated as a
                // single entity.
                if (entity.optInt("Cardinality") > 1) {
                    final JSONArray entityDetails = entity.optJSONArray("EntityDetails");
                    if (entityDetails == null) {
                        log.wtf("EntityDetails is null");
                        continue;
                    }
                    for (int j = 0; j < entityDetails.length(); j++) {
                        Promotion promo = new Promotion(entityDetails.optJSONObject(j));
                        promotionList.add(promo);
                    }
                } else {
                    // optString returns an empty string for a missing EntityID, which this check
                    // rejects.
                    final String id = entity.optString("EntityID");
                    if (id.isEmpty()) {
                        log.error("Entity ID is empty");
                    } else {
                        Promotion promo = new Promotion(entity.optJSONObject("EntityDetails"));
                        promotions.put(id, promo);
                    }
                }
            } else if (entityType.equalsIgnoreCase("PRODUCT")) {
                // has() only tests that the key exists, so even an empty SearchQueryID groups
                // products under the empty-string key.
                if (entity.has("SearchQueryID")) {
                    String searchId = entity.optString("SearchQueryID");
                    JSONArray entityDetails = entity.optJSONArray("EntityDetails");
                    if (entityDetails == null) {
                        log.error("EntityDetails is null");
                        continue;
                    }
                    for (int j = 0; j < entityDetails.length(); j++) {
                        com.calvafen.mobile.consumer.product.Product2 p = new com.calvafen.mobile.consumer.product.Product2(entityDetails.optJSONObject(j));
                        productsBySearch.put(searchId, p);
                    }
                } else {
                    final String id = entity.optString("EntityID");
                    if (id.isEmpty()) {
                        log.error("Entity ID is empty");
                    } else {
                        // A single product whose EntityDetails is missing or not an object is
                        // skipped without a log.
                        JSONObject entityDetails = entity.optJSONObject("EntityDetails");
                        if (entityDetails != null) {
                            com.calvafen.mobile.consumer.product.Product2 product = new com.calvafen.mobile.consumer.product.Product2(entityDetails);
                            products.put(id, product);
                        }
                    }
                }

            } else if (entityType.equalsIgnoreCase("EVENT")) {
                if (entity.optInt("Cardinality") > 1) {
                    final JSONArray entityDetails = entity.optJSONArray("EntityDetails");
                    if (entityDetails == null) {
                        log.error("EntityDetails is null");
                        continue;
                    }
                    for (int j = 0; j < entityDetails.length(); j++) {
                        // Each event is converted to JSON text and mapped by Gson onto EventModel;
                        // fields absent from the JSON keep Gson's defaults.
                        EventModel event = new Gson().fromJson(entityDetails.optJSONObject(j).toString(), EventModel.class);
                        eventList.add(event);
                    }
                } else {
                    final String id = entity.optString("EntityID");
                    if (id.isEmpty()) {
                        log.error("Entity ID is empty");
                    } else {
                        EventModel event = new Gson().fromJson(entity.optJSONObject("EntityDetails").toString(), EventModel.class);
                        events.put(id, event);
                    }
                }
            }
        }
    }

    /**
     * Each array element describes one row: a "child" cell and a "height" in layout units. Rows
     * are appended in order to a vertical LinearLayout padded on all sides by padding. After the
     * loop, one keyboard listener per renderer is attached to the activity's content view so
     * focused inputs are not hidden by the soft keyboard.
     */
    private LinearLayout buildRows(final JSONArray rows, Map cellLayoutData) {
        // Put rows into a LinearLayout which expands to all space
        final LinearLayout layoutWrapper = new LinearLayout(activity);
        layoutWrapper.setOrientation(LinearLayout.VERTICAL);
        layoutWrapper.setPadding(padding, padding, padding, padding);

        log.debug("Rendering layout. Rows: " + rows.length());

        for (int i = 0; i < rows.length(); i++) {
            // Check ExpandCollapse visibility
            if (i > 0) {
                // Expand/collapse only works for a full layout with cellLayoutData. A nested or
                // single-cell render passes null and shows every row.
                if (cellLayoutData != null) {
                    // Only the row directly after an expand cell is affected. The previous row's
                    // child must be an entity whose actionURL contains "expand/".
                    JSONObject prevCell = rows.optJSONObject(i - 1).optJSONObject("child");
                    if (prevCell.optString("type").equalsIgnoreCase("entity")) {
                        String key = "";
                        String url = prevCell.optString("actionURL");
                        if (url.contains("expand/")) {
                            Uri deeplinkUri = Uri.parse(url);
                            if (deeplinkUri.getPath() != null && deeplinkUri.getPath().length() > 1) {
                                key += deeplinkUri.getPath().substring(1);
                            } else if (deeplinkUri.getPath() != null) {
                                key += deeplinkUri.getPath();
                            }
                            LayoutCellData expData = (LayoutCellData) cellLayoutData.get(key);
                            // When the entry's hidden flag is false the row is skipped entirely:
                            // nothing is rendered or added for it, and cellHeight keeps the
                            // previous row's value.
                            if (!expData.hidden) {
                                // Skip this cell
                                continue;
                            }
                        }
                    }
                }
            }


            // Get this row's JSON
            final JSONObject row = rows.optJSONObject(i);
            // Height (in units) of this row
            cellHeight = unitsToPx(row.optString("height", ""));

            // Render top level cells in rows to views
            final View cell = renderRootCell(row, cellLayoutData);


            // Copy the cell's layout params, if there are any
            LinearLayout.LayoutParams layoutParams;
            // MarginLayoutParams are copied through the margin-aware constructor so the cell's
            // margins survive in the row. Other params keep only width and height.
            if (cell.getLayoutParams() != null) {
                if (cell.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    layoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) cell.getLayoutParams());
                } else {
                    layoutParams = new LinearLayout.LayoutParams(cell.getLayoutParams());
                }
            } else {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Apply row in parent layout
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The row height in pixels comes from the row's unit height, the same value stored in
            // cellHeight for the cell renderers.
            layoutParams.height = unitsToPx(row.optString("height", ""));

            // Override layout params with child's layout params, unless child fills parent
            if (cell.getLayoutParams() != null && cell.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                // A child with a concrete height or WRAP_CONTENT overrides the row height. For
                // example, a spacer view of height 0 collapses its row, while a MATCH_PARENT child
                // keeps the row's unit height.
                log.debug("Overriding height based on child cell");
                layoutParams.height = cell.getLayoutParams().height;
            }

            // Product summary cells set this flag to wrap their height
            if (wrapHeightPending) {
                // This must come after the child-height override so a product summary row always
                // wraps, whatever height the row JSON gives.
                wrapHeightPending = false;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Only when login checking is enabled is the row checked for a login button; this
            // happens after the row is added, so the guest button can be inserted right behind it.
            layoutWrapper.addView(cell, layoutParams);

            if (loginCheckEnabled) {
                // Add a guest checkout button after the login button
                boolean isGuestCheckoutAdded = MobileConfigManager.getInstance().getConfig().hasGuestCheckout();
                // The login row is recognised by searching the row JSON text, with spaces removed,
                // for "action":"login". Guest checkout must also be enabled in the mobile config.
                if (isGuestCheckoutAdded && row.toString().replace(" ", "").contains("\"action\""+ ":" +"\"login\"")) {
                    // formViewId is the ID generated when the login button form in this row was
                    // rendered, so findViewById locates that button inside the cell.
                    final View formView =  cell.findViewById(formViewId);;
                    LinearLayout.LayoutParams layoutParamsLast = layoutParams;
                    // The guest button goes at index i + 1 of the wrapper, directly after the
                    // login row. The index and params are captured in effectively final locals for
                    // the posted lambda.
                    int index = i + 1;
                    if (formView != null) {
                        // Posting defers the insertion until after layout, so
                        // addGuestCheckoutButton can read the login form's measured width.
                        formView.post(() -> {
                            addGuestCheckoutButton(formView, layoutParamsLast, layoutWrapper, index);
                        });
                    }
                }
            }
        }

        // The keyboard spacer is attached to the activity's content view. The keyboardListener
        // null check keeps nested buildRows calls from attaching a second listener; the first
        // wrapper remains the spacer's container.
        View decorView = null;
        if (activity != null) {
            decorView = activity.findViewById(android.R.id.content);
        }
        if (decorView != null && keyboardListener == null) {
            keyboardListener = new KeyboardSpacerListener(decorView, layoutWrapper);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }

        return layoutWrapper;
    }

    /**
     * Inserts a CONTINUEGUEST button into the row wrapper when the fragment can handle button
     * actions. The 10 dp margin and the choice of width depend on the login form's measured width,
     * which is why the call is posted from buildRows.
     */
    private void addGuestCheckoutButton(View formView, LinearLayout.LayoutParams layoutParams, LinearLayout layoutWrapper, int index) {

        // Add a guest checkout button after the login button
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        // Uses an empty StyleConfigModel, so the button receives default styling apart from its
        // label and action.
        ButtonConfig buttonConfig = new ButtonConfig.Builder().setLabel(activity.getString(R.string.ui_login_merchant_sign_in_guest_checkout_button)).setAction(ButtonConfig.Action.CONTINUEGUEST).setStyle(new StyleConfigModel.Builder().build()).build();
        if (fragment instanceof ButtonForm.ActionCallback) {
            final View form = new ButtonForm(activity, CalvaFenApplication.getInstance().getNotifyMeFacade(), (ButtonForm.ActionCallback) fragment, buttonConfig, mobileConfig, 18);
            //disable layout based auto login
            loginCheckEnabled = false;
            // Top margin and, for narrow forms, doubled side margins are based on 10 dp converted
            // to pixels.
            int margin = ViewUtils.dpToPx(10, activity);
            LinearLayout.LayoutParams formLayoutParams;
            // A login form wider than half the screen has its width copied, so both buttons line
            // up. For example, a 900 px form on a 1080 px screen gives a 900 px guest button with
            // only a top margin.
            if (formView.getWidth() > ViewUtils.screenWidth() / 2) {
                formLayoutParams = new LinearLayout.LayoutParams(formView.getWidth(), layoutParams.height);
                formLayoutParams.setMargins(0 , margin, 0, 0);
            } else {
                // A narrower form leaves the guest button at the row's width (MATCH_PARENT) with
                // 20 dp side margins.
                formLayoutParams = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
                formLayoutParams.setMargins(margin * 2, margin, margin * 2, 0);

            }
            formLayoutParams.gravity = Gravity.CENTER;
            layoutWrapper.addView(form, index, formLayoutParams);
        }
    }

    // Render a cell
    public View renderRootCell(JSONObject row, Map cellLayoutData) {
        // Renders the child cell of a row object at full width (parentRow 1.0). When the renderer
        // was built without options, defaults come from the mobile config and padding is derived
        // from them, so it also works outside a full pass.
        if (layoutOptions == null) {
            layoutOptions = new CellStyle(MobileConfigManager.getInstance().getConfig(), new JSONObject());
            padding = (int) (layoutOptions.getMargins() * widthUnit());
        }
        return renderCellType(row.optJSONObject("child"), 1.0f, cellLayoutData);
    }

    // Render a cell
    public View renderCellType(JSONObject row, float parentRow, Map cellLayoutData) {
        // Dispatches on the cell "type". parentRow is the fraction of screen width this cell
        // spans: 1.0 marks full width, and split cells pass their share, such as 0.4. Unknown
        // types, a missing deep link and deep links without "inline/" or "expand/" all produce an
        // empty view.
        if (row == null) {
            log.error("Cell JSON null");
            return createEmptyView();
        }

        // A missing type is an empty string, which the first branch treats like an entity with a
        // placeholder body.
        final String type = row.optString("type");
        // ENTITY and empty-type cells are wrapped in a FrameLayout so a text overlay and any
        // tap-region overlay cells can be stacked over the rendered body, in that order.
        if (type.equalsIgnoreCase("ENTITY") || type.isEmpty()) {
                View cell;
                if (type.equalsIgnoreCase("ENTITY")) {
                    // Only a cell spanning the whole row counts as full width. A split child at
                    // 0.4 of the row is rendered with fullWidth false.
                    cell = renderEntityCell(row, parentRow == 1.0f, cellLayoutData);
                } else {
                    cell = createPlaceholderView();
                }
                // Render cell text overlay
                FrameLayout outerCell = new FrameLayout(activity);
                outerCell.addView(cell);
                // The overlay receives the body view so setupWebView can size or place it relative
                // to that view.
                WebView textOverlay = renderTextOverlay(row, parentRow, cell);
                if (textOverlay != null) {
                    outerCell.addView(textOverlay);
                }

                // The returned list is empty, never null, when the cell has no overlayCells.
                List<View> overlayCells = renderOverlayCells(row, parentRow, cellLayoutData, cell);
                if (!overlayCells.isEmpty()) {
                    for (View overlayCell : overlayCells) {
                        outerCell.addView(overlayCell);
                    }
                }
                return outerCell;
        } else if (type.equalsIgnoreCase("DEEPLINK")) {
            // optString never returns null, so the null test below is only defensive; an empty
            // deepLink renders nothing.
            final String action = row.optString("deepLink");

            // "inline/" is tested first, so a link containing both markers renders as an inline
            // deep link.
            if (action == null || action.isEmpty()) {
                return createEmptyView();
            } else if (action.contains("inline/")) {
                // Deep link to inline promotion, product, bundle, etc
                return renderDeepLinkCell(row, parentRow == 1.0f, cellLayoutData);
            } else if (action.contains("expand/")) {
                // This is expand/collapse link, ignore it
                return createBlankCell();
            }
        } else if (type.equalsIgnoreCase("ENTITY_LIST")) {
            // Entity lists treat a missing cellLayoutData, as in nested or single-cell rendering,
            // as full width.
            return renderEntityListCell(row, cellLayoutData == null);
        } else if (type.toUpperCase(Locale.US).contains("SPLIT")) {
            // Matched by substring after upper-casing, so "splitVertical" and "splitHorizontal"
            // both reach renderSplitCell, which rejects any other split names.
            return renderSplitCell(row, parentRow);
        } else if (type.toUpperCase(Locale.US).contains("CAROUSEL")) {
            // Any type containing "carousel" reaches renderCarouselCell, but only the exact type
            // "carousel" renders items.
            return renderCarouselCell(row);
        } else if (type.equalsIgnoreCase("form")) {
            return renderFormCell(row);
        } else if ("timer".equalsIgnoreCase(type)) {
            return renderTimerCell(row);
        } else if (type.equalsIgnoreCase("QuizOption")) {
            // Quiz option cells build their text overlay inline and ignore overlayCells, unlike
            // entity cells.
            boolean fullWidth = parentRow == 1.0f;
            View cell = renderEntityCell(row, fullWidth, cellLayoutData);
            FrameLayout outerCell = new FrameLayout(activity);
            outerCell.addView(cell);
            if (row.optJSONObject("textOverlay") != null) {
                WebView textOverlay = new WebView(activity);
                if (LayoutCellBuilder.setupWebView(textOverlay, row.optJSONObject("textOverlay"), parentRow, cell)) {
                    hasInteractiveCells = true;
                }
                outerCell.addView(textOverlay);
            }
            return outerCell;
        } else if ("profilePicture".equalsIgnoreCase(type)) {
            return renderProfilePictureCell(row, parentRow, cellLayoutData);
        } else if ("product".equalsIgnoreCase(type) && currentProduct != null) {
            return renderProductCell(row);
        } else {
            return createEmptyView();
        }
        // Reached only by DEEPLINK cells whose link has neither "inline/" nor "expand/".
        return createEmptyView();
    }

    /**
     * When alt text is required and present it becomes the content description. When
     * doesntNeedAltText is true the view is hidden from accessibility and any description is
     * cleared. A required but empty label leaves the view unchanged.
     */
    private void applyAltText(final JSONObject row, View view) {
        String accessibilityLabel = getAltText(row);
        boolean needsAltText = needsAltText(row);
        if (needsAltText && !TextUtils.isEmpty(accessibilityLabel)) {
            view.setContentDescription(accessibilityLabel);
        }
        if (!needsAltText) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            view.setContentDescription(null);
        }
    }

    /**
     * Each overlayCells entry becomes a FrameLayout tap region configured by setupTapView relative
     * to the base view, holding the entry's rendered child. Overlay children are rendered with the
     * same width share and cellLayoutData as the base cell, so they may themselves contain
     * overlays.
     */
    @NonNull
    public List<View> renderOverlayCells(JSONObject row, float parentRow, Map cellLayoutData, View view) {
        List<View> overlayCells = new ArrayList<>();

        JSONArray overlays = row.optJSONArray("overlayCells");
        if (overlays != null) {
            for (int k = 0; k < overlays.length(); k++) {
                JSONObject overlayJson = overlays.optJSONObject(k);
                FrameLayout overlayCell = new FrameLayout(activity);
                LayoutCellBuilder.setupTapView(overlayCell, overlayJson, parentRow, view);
                overlayCell.addView(renderCellType(overlayJson.optJSONObject("child"), parentRow, cellLayoutData));
                overlayCells.add(overlayCell);
            }
        }
        return overlayCells;
    }

    // Builds the optional text overlay of a cell
    @Nullable
    public WebView renderTextOverlay(JSONObject row, float parentRow, View view) {
        // Returns null when the cell has no textOverlay object. The overlay is a WebView set up
        // against the base view, and a true result from setupWebView marks the layout as
        // interactive.
        WebView textOverlay = null;
        if (row.optJSONObject("textOverlay") != null) {
            textOverlay = new WebView(activity);
            if (LayoutCellBuilder.setupWebView(textOverlay, row.optJSONObject("textOverlay"), parentRow, view)) {
                hasInteractiveCells = true;
            }
        }
        return textOverlay;
    }

    /**
     * The rating form configuration is parsed from the cell's actionJSON text.
     */
    private View createRatingView(String actionJson) {
        RatingViewConfigParser parser = new RatingViewConfigParser();
        return new RatingView(activity, parser.parse(actionJson).build());
    }

    /**
     * Upload photo forms fill the cell width and wrap their height.
     */
    private View createUploadPhotoView(String actionJson) {
        PhotoConfigParser parser = new PhotoConfigParser();
        UploadPhotoView uploadPhotoView = new UploadPhotoView(activity, parser.parse(actionJson).build());
        // The view and a LandingLayoutFragment are wired both ways: the fragment handles upload
        // requests from the view, and the view receives the fragment's photo results. Other
        // fragments get neither link.
        if (fragment instanceof LandingLayoutFragment) {
            uploadPhotoView.setReviewPhotoUploadListener((UploadPhotoView.UploadRequestListener) fragment);
            ((LandingLayoutFragment)fragment).setPhotoListener(uploadPhotoView);
        }
        uploadPhotoView.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        return uploadPhotoView;
    }

    /**
     * TEXT and IMAGE product elements are configured from the whole cell JSON and bound to
     * currentProduct. Any other entityType yields an empty view.
     */
    private View renderProductCell(JSONObject row) {
        String entityType = row.optString("entityType", "");
        if ("TEXT".equalsIgnoreCase(entityType)) {
            ProductTextElement textLayout = new ProductTextElement(activity, new ProductJsonMapper().parseTextConfig(row.toString()).build());
            textLayout.bindProduct(currentProduct);
            return textLayout;
        } else if ("IMAGE".equalsIgnoreCase(entityType)) {
            ProductImageElement imageLayout = new ProductImageElement(activity, new ProductJsonMapper().parseCarouselConfig(row.toString()).build());
            imageLayout.loadImage(currentProduct);
            return imageLayout;
        }
        return createEmptyView();
    }

    private View renderProfilePictureCell(JSONObject row, float parentRow, Map cellLayoutData) {
        // Rendering a profile picture cell resets the application-wide layoutsNeedReload flag,
        // which applyPollAnswer sets to true.
        CalvaFenApplication.getInstance().layoutsNeedReload = false;

        // The wrapper height comes from the cell's own unit height instead of the row's
        // cellHeight.
        int height = unitsToPx(row.optString("height", ""));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, height);

        FrameLayout wrapper = new FrameLayout(activity);
        wrapper.setLayoutParams(layoutParams);

        // The image view is built from the cell JSON and the customer profile held by the
        // application.
        ProfileImageView profileImageView = new ProfileImageView(activity, new ProfileImageConfigBuilder().parseJson(row.toString()), CalvaFenApplication.getInstance().getCustomerProfile());
        // Crop results reach the image only through a LandingLayoutFragment.
        if(fragment instanceof LandingLayoutFragment) {
            ((LandingLayoutFragment)fragment).setCropListener(profileImageView);
        }
        wrapper.addView(profileImageView);

        // The text overlay and overlay cells are placed against the wrapper, not the image, and
        // are added after the image so they draw on top.
        WebView textOverlay = renderTextOverlay(row, parentRow, wrapper);
        if (textOverlay != null) {
            wrapper.addView(textOverlay);
        }
        List<View> overlayCells = renderOverlayCells(row, parentRow, cellLayoutData, wrapper);
        if (!overlayCells.isEmpty()) {
            for (View overlayCell : overlayCells) {
                wrapper.addView(overlayCell);
            }
        }
        // Alt text is applied to the image view, so the wrapper itself carries no description.
        applyAltText(row, profileImageView);
        return wrapper;
    }


    /**
     * The whole cell JSON is mapped by Gson onto LayoutTimerModel.
     */
    public View renderTimerCell(JSONObject row) {
        LayoutTimerModel model = new Gson().fromJson(row.toString(), LayoutTimerModel.class);

        // Without an expiry time there is nothing to count down to, so a placeholder keeps the
        // cell's space.
        if (model.getExpireTime() == null) {
            return createPlaceholderView();
        }

        CountDownTimerView timerView = new CountDownTimerView(activity, model);
        applyAltText(row, timerView);
        return timerView;
    }

    /**
     * Builds one form element selected by entityType. Each type needs actionJSON text; a missing
     * actionJSON or an unknown type gives an empty view.
     */
    private View renderFormCell(JSONObject row) {
        View formElement = null;

        String entityType;
        // A missing entityType becomes null, which matches none of the branches below.
        try {
            entityType = row.getString("entityType");
        } catch (JSONException e) {
            entityType = null;
            log.error("problem getting entity type");
        }
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        FormConfigParser parser = new FormConfigParser();
        String actionJson = null;
        // A missing actionJSON leaves actionJson null, which is what every branch tests.
        try {
            actionJson = row.getString("actionJSON");
        } catch (JSONException e) {

        }

        // Text fields and checkboxes use black as one colour and take background colour and font
        // from the mobile config.
        if (actionJson != null && "textfield".equalsIgnoreCase(entityType)) {
            TextFieldFormElement textFieldView = new TextFieldFormElement(activity, parser.createTextField(actionJson).build(), Color.BLACK, mobileConfig.getLayoutBackgroundColor(), mobileConfig.getLayoutCellDisplayTextFont());
            formElement = textFieldView;
        } else if (actionJson != null && "checkbox".equalsIgnoreCase(entityType)) {
            CheckboxFormElement checkboxField = new CheckboxFormElement(activity, parser.createCheckbox(actionJson), Color.BLACK, mobileConfig.getLayoutBackgroundColor(), mobileConfig.getLayoutCellDisplayTextFont());
            formElement = checkboxField;
        } else if (actionJson != null && "button".equalsIgnoreCase(entityType)) {
            // Buttons are only built when the fragment implements ButtonForm.ActionCallback;
            // otherwise the cell renders empty.
            if (fragment instanceof ButtonForm.ActionCallback) {
                ButtonConfig fieldConfig = parser.createButton(actionJson);
                final ButtonForm form = new ButtonForm(activity, CalvaFenApplication.getInstance().getNotifyMeFacade(), (ButtonForm.ActionCallback) fragment, fieldConfig, mobileConfig, 18);
                formElement = form;
                // A fresh view ID is stored in formViewId so buildRows can find this button when
                // it sits in a login row.
                formViewId = View.generateViewId();
                form.setId(formViewId);
            }
        } else if (actionJson != null && "selector".equalsIgnoreCase(entityType)) {
            SpinnerFormElement spinnerField = new SpinnerFormElement(activity, parser.createSpinner(actionJson), mobileConfig.getLayoutBackgroundColor());
            formElement = spinnerField;
        } else if (actionJson != null && "uploadphoto".equalsIgnoreCase(entityType)) {
            formElement = createUploadPhotoView(actionJson);
        } else if (actionJson != null && "rating".equalsIgnoreCase(entityType)) {
            formElement = createRatingView(actionJson);
        } else {
            formElement = null;
        }

        // Alt text rules are applied to whichever element was built.
        if (formElement != null) {
            applyAltText(row, formElement);
            return formElement;
        } else {
            return createEmptyView();
        }
    }

    /**
     * Fills its parent and is hidden from accessibility. Because it carries plain LinearLayout
     * params, buildRows copies only width and height from it.
     */
    private View createPlaceholderView() {
        TextView t = new TextView(activity);
        t.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        t.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return t;
    }

    /**
     * Same as the placeholder but with MarginLayoutParams, so buildRows keeps its zero margins;
     * MATCH_PARENT height means the row keeps its unit height.
     */
    private View createEmptyView() {
        TextView t = new TextView(activity);
        t.setLayoutParams(new ViewGroup.MarginLayoutParams(MATCH_PARENT, MATCH_PARENT));
        t.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return t;
    }

    /**
     * Zero height. When it is a row's direct child, buildRows copies that 0 height and the row
     * collapses.
     */
    private View createSpacerView() {
        TextView t = new TextView(activity);
        t.setLayoutParams(new ViewGroup.MarginLayoutParams(MATCH_PARENT, 0));
        t.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return t;
    }

    /**
     * Missing mediaAltText gives an empty string, which applyAltText treats as no label.
     */
    private String getAltText(JSONObject row) {
        return row.optString("mediaAltText");
    }

    /**
     * Alt text is needed unless the cell explicitly sets doesntNeedAltText to true.
     */
    private boolean needsAltText(JSONObject row) {
        return !row.optBoolean("doesntNeedAltText", false);
    }

    /**
     * Looks up the entity by entityId in the maps filled by processEntityGroups. A missing entity
     * reaches its renderer as null and becomes an empty view. For promotions, events and videos, a
     * null cellLayoutData makes the cell a grid column with zero padding; image cells choose
     * padding with the opposite test.
     */
    private View renderEntityCell(final JSONObject row, boolean fullWidth, Map cellLayoutData) {
        String entityType = row.optString("entityType");
        if (entityType.equalsIgnoreCase("PROMOTION")) {
            final Promotion p = promotions.get(row.optString("entityId"));
            return renderPromotionCell(p, fullWidth, cellLayoutData == null, getAltText(row), needsAltText(row));
        } else if (entityType.equalsIgnoreCase("PRODUCT")) {
            // Product entities render as summary views, which also make the row wrap its height.
            final com.calvafen.mobile.consumer.product.Product2 product = products.get(row.optString("entityId"));
            return renderProductSummary(product);
        } else if (entityType.equalsIgnoreCase("EVENT")) {
            EventModel event = events.get(row.optString("entityId"));
            return renderEventCell(event, fullWidth, cellLayoutData == null, getAltText(row), needsAltText(row));
        } else if (entityType.equalsIgnoreCase("IMAGE")) {
            return renderImageCell(row, fullWidth, cellLayoutData);
        } else if (entityType.equalsIgnoreCase("VIDEO")) {
            return renderVideoCell(row, fullWidth, cellLayoutData == null);
        }

        // Unknown entity types are logged and rendered as empty views.
        log.error("renderEntityCell(): unknown EntityType: " + entityType);
        return createEmptyView();
    }


    /**
     * Only the exact type "carousel" is accepted, so other types containing that word render
     * empty. itemCount is the number of items visible per screen width and defaults to 1.
     */
    private View renderCarouselCell(JSONObject row) {
        if (!row.optString("type").equalsIgnoreCase("carousel")) {
            return createEmptyView();
        }
        double itemCount = row.optDouble("itemCount", 1.0);
        JSONArray children = row.optJSONArray("children");
        if (children == null) {
            return createEmptyView();
        }

        // Alt text is applied to the outer view: the scroll view, or the RelativeLayout when dots
        // are shown.
        View carousel = renderCarousel(children, itemCount);
        applyAltText(row, carousel);
        return carousel;
    }

    /**
     * Lays the child cells out in a horizontal scroll view, each screenWidth / itemCount pixels
     * wide and cellHeight tall. For example, a 1080 px screen with itemCount 2.5 gives 432 px
     * items. With itemCount exactly 1 it adds page snapping, optional auto-scroll and dot updates;
     * dots come from the layout options.
     */
    private View renderCarousel(final JSONArray cells, double itemCount) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        // The row height is cached on the view when the carousel is built, because cellHeight
        // changes with each row.
        final CarouselScrollView container = new CarouselScrollView(activity);
        // Cache unit height, used later as the height of each item
        container.itemHeight = cellHeight;

        // For dots indicators
        final RelativeLayout.LayoutParams circles = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        circles.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        final LinearLayout dotsLayout = new LinearLayout(activity);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        dotsLayout.setLayoutParams(circles);
        final List<View> dots = new ArrayList<>();

        // One dot is created per entry of the cells array, and the first starts selected. The
        // dot_carousel_tab_selector background shows the selection state.
        if (layoutOptions.isDotsIndicator()) {
            container.setVerticalScrollBarEnabled(false);
            container.setHorizontalScrollBarEnabled(false);
            // Add dots indicators to dots layout
            for (int i = 0; i < cells.length(); i++) {
                final View circle = new View(activity);
                // Each dot is 10 dp square, with a 5 dp left margin.
                int radius = dpToPx(10, activity);
                final LinearLayout.LayoutParams circleLayout = new LinearLayout.LayoutParams(radius, radius);
                circleLayout.setMargins(dpToPx(5, activity), 0, 0, 0);
                circle.setLayoutParams(circleLayout);
                circle.setBackgroundResource(R.drawable.dot_carousel_tab_selector);
                if (i == 0) {
                    circle.setSelected(true);
                }
                dots.add(circle);
                dotsLayout.addView(circle);
            }
        }


        // Single item pages snap to the nearest page; otherwise only the scroll bar is turned off
        if (itemCount == 1) {
            // currentPage counts from 1, while dot indexes count from 0.
            container.currentPage = 1;
            // Snapping happens on finger lift or cancel; returning true consumes that event so the
            // scroll view does not also handle it.
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Integer division rounds to the nearest page. For example, with 1080 px
                        // pages and scrollX 1700: (1700 + 540) / 1080 = 2, so the view scrolls to
                        // 2160.
                        int scrollTo = ((container.getScrollX() + (screenWidth / 2)) / screenWidth);
                        // The dots are updated with the same zero-based page index.
                        container.smoothScrollTo(scrollTo * screenWidth, 0);
                        // Update dots
                        for (int j = 0; j < dots.size(); j++) {
                            dots.get(j).setSelected(j == scrollTo);
                        }
                        return true;
                    }
                    return false;
                }
            });
            // The Handler is bound to the looper of the thread that builds the view. Each message
            // advances one page and schedules the next, so once started it keeps cycling.
            container.autoScrollHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Auto scroll to next page
                    if (container.currentPage == container.pageCount) {
                        // After the last page it wraps back to page 1 at scroll position 0.
                        container.currentPage = 1;
                        container.smoothScrollTo(0, 0);
                    } else {
                        // Each step scrolls by one screen width, matching the item width when
                        // itemCount is 1.
                        container.smoothScrollBy(screenWidth, 0);
                        container.currentPage++;
                    }

                    // Update dots
                    for (int j = 0; j < dots.size(); j++) {
                        // The selected dot is the one whose zero-based index plus one equals the
                        // one-based currentPage.
                        dots.get(j).setSelected((j + 1) == container.currentPage);
                    }

                    // Rescheduling here keeps the cycle going with the same interval.
                    container.autoScrollHandler.sendMessageDelayed(new Message(), scrollInterval);
                    return false;
                }
            });
        } else {
            // With several items per screen there is no snapping and autoScrollHandler stays null,
            // so auto-scroll never starts.
            container.setHorizontalScrollBarEnabled(false);
        }
        container.setScrollbarFadingEnabled(false);
        container.setSmoothScrollingEnabled(true);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The scroll view is exactly one screen wide, which the snapping and paging arithmetic
        // depend on.
        containerParams.width = screenWidth;
        container.setLayoutParams(containerParams);

        // Contain the cells in a linear view
        final LinearLayout innerLayout = new LinearLayout(activity);
        innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(innerLayout);
        // The inner row has 10 dp of bottom padding below the items.
        innerLayout.setPadding(0, 0, 0, dpToPx(10, activity));

        // pageCount counts rendered children, skipping null entries, and is the wrap point for
        // auto-scroll.
        container.pageCount = 0;
        for (int i = 0; i < cells.length(); i++) {
            JSONObject childCell = cells.optJSONObject(i);
            if (childCell == null) {
                continue;
            }
            // Children render at full width and without cellLayoutData, so nested expand cells and
            // layout links do not work inside a carousel.
            View child = renderCellType(childCell, 1.0f, null);
            // Apply item width and height
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Math.round of screenWidth / itemCount gives the item width; the height is the row
            // height cached at creation.
            childParams.width = (int) Math.round(screenWidth / itemCount);
            childParams.height = container.itemHeight;
            child.setLayoutParams(childParams);

            // Add to layout
            innerLayout.addView(child);
            container.pageCount++;
        }

        // Start scroll animation
        if (autoScroll && scrollInterval > 1000 && container.autoScrollHandler != null) {
            // The first message starts the cycle described above.
            container.autoScrollHandler.sendMessageDelayed(new Message(), scrollInterval);
        }

        // Add dot indicators
        if (!dots.isEmpty()) {
            // With dots, the scroll view and the dot row are stacked in a RelativeLayout whose dot
            // row is aligned to the bottom.
            RelativeLayout rl = new RelativeLayout(activity);
            rl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rl.addView(container);
            rl.addView(dotsLayout);
            return rl;
        }

        return container;
    }

    /**
     * Watches layout changes of the content view. When the visible frame leaves more than 200 dp
     * uncovered at the bottom, it treats that gap as the soft keyboard and appends a spacer of
     * that height to the row container so content can scroll above it. The listener removes itself
     * before changing the layout and re-adds itself on the next message loop pass, so the layout
     * change it triggers does not re-enter it at once.
     */
    private static class KeyboardSpacerListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View anchor;
        private final ViewGroup container;

        private View spacer;

        KeyboardSpacerListener(View anchor, ViewGroup container) {
            this.anchor = anchor;
            this.container = container;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            anchor.getWindowVisibleDisplayFrame(r);
            // The root view's height is compared with the bottom of the visible frame. For
            // example, 2340 - 1440 = 900 px, which exceeds 200 dp (600 px at density 3), so a 900
            // px spacer is added.
            int screenHeight = anchor.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keyboardHeight = screenHeight - r.bottom;

            // The spacer is added only when none is currently attached to the container; the ID
            // lookup detects whether it is still there.
            if (keyboardHeight > dpToPx(200, anchor.getContext()) && (spacer == null || container.findViewById(spacer.getId()) == null)) {
                anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A zero-width view whose height equals the gap, given a generated ID so the
                // attachment check can find it.
                spacer = new View(container.getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, keyboardHeight);
                spacer.setLayoutParams(layoutParams);
                spacer.setId(View.generateViewId());
                container.addView(spacer);
                container.requestLayout();

                // Re-registration is posted so it happens after the layout triggered by this
                // change.
                container.post(this::reattachAfterAdd);
            } else if (spacer != null && container.findViewById(spacer.getId()) != null) {
                // This branch runs whenever the first one does not and the spacer is still
                // attached, and removes the spacer.
                anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                container.removeView(spacer);
                container.requestLayout();

                container.post(this::reattachAfterRemove);
            }
        }

        /**
         * Re-adds this listener after a spacer was added.
         */
        private void reattachAfterAdd() {
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        /**
         * Re-adds this listener after the spacer was removed.
         */
        private void reattachAfterRemove() {
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * Carries the paging state that renderCarousel's touch listener and handler share.
     */
    class CarouselScrollView extends HorizontalScrollView {
        /**
         * One-based index of the page shown, used only by the auto-scroll handler.
         */
        public int currentPage;
        /**
         * Null unless the carousel shows exactly one item per page.
         */
        public Handler autoScrollHandler;
        /**
         * Number of rendered items, the page at which auto-scroll wraps.
         */
        public int pageCount = 0;
        /**
         * Height applied to every carousel item.
         */
        public int itemHeight;

        public CarouselScrollView(Context context) {
            super(context);
        }
    }

    /**
     * Renders a list of stored entities of one type. listStyle "list" gives one column; anything
     * else gives two-item grid rows.
     */
    private View renderEntityListCell(JSONObject row, boolean fullWidth) {
        final boolean isList = row.optString("listStyle").equalsIgnoreCase("list");
        // A missing or zero maxItems means no limit.
        int limit = row.optInt("maxItems");
        if (limit == 0) {
            limit = Integer.MAX_VALUE;
        }
        String entityType = row.optString("entityType");

        // The type is compared case-insensitively. Products additionally need the cell's
        // searchQueryId to pick their group.
        if (row.optString("entityType").equalsIgnoreCase("PROMOTION")) {
            return renderPromotionGrid(limit, isList, fullWidth, getAltText(row), needsAltText(row));
        } else if (row.optString("entityType").equalsIgnoreCase("EVENT")) {
            return renderEventGrid(limit, isList, fullWidth, getAltText(row), needsAltText(row));
        } else if (row.optString("entityType").equalsIgnoreCase("PRODUCT")) {
            return renderProductGrid(limit, row.optString("searchQueryId"), isList, fullWidth);
        }

        log.error("renderEntityListCell(): unknown EntityType: " + entityType);
        return createEmptyView();
    }

    /**
     * "splitVertical" places the two children side by side (a horizontal LinearLayout) and
     * "splitHorizontal" stacks them; any other split name renders empty. Both sizes must be
     * percent strings such as "40%".
     */
    private View renderSplitCell(JSONObject row, float parentRow) {
        int orienation;
        if (row.optString("type").equalsIgnoreCase("splitVertical")) {
            orienation = LinearLayout.HORIZONTAL;
        } else if (row.optString("type").equalsIgnoreCase("splitHorizontal")) {
            orienation = LinearLayout.VERTICAL;
        } else {
            return createEmptyView();
        }

        // For example, "40%" and "60%" give weights 40 and 60.
        int ratioA = parsePercent(row.optString("firstSize"));
        int ratioB = parsePercent(row.optString("secondSize"));

        View cellA, cellB;

        if (orienation == LinearLayout.HORIZONTAL) {
            // Scale vertical cell percentage to match the entire screen
            cellA = renderCellType(row.optJSONObject("firstChild"), (float) (ratioA * 0.01 * parentRow), null);
            // Side-by-side children receive their share of the parent's width, so 40% of a full
            // row is 0.4. That makes them not full width and narrows nested splits further.
            cellB = renderCellType(row.optJSONObject("secondChild"), (float) (ratioB * 0.01 * parentRow), null);
        } else {
            // Vertical cells will scale down to fit exactly the size set in JSON
            cellA = renderCellType(row.optJSONObject("firstChild"), 1.0f, null);
            // Stacked children keep full width, since each spans the whole row horizontally.
            cellB = renderCellType(row.optJSONObject("secondChild"), 1.0f, null);
        }

        // Children are rendered with null cellLayoutData, so entity children count as grid columns
        // without padding.
        return renderSplit(cellA, ratioA, cellB, ratioB, orienation);
    }

    /**
     * Wraps two cells in a LinearLayout that fills its parent, sharing space along the given
     * orientation by weight.
     */
    private View renderSplit(View cellA, int ratioA, View cellB, int ratioB, int orientation) {
        // Create a linear layout for the entire cell, to center it in the row layout
        LinearLayout outerLayout = new LinearLayout(activity);
        // HORIZONTAL puts the two cells side by side; VERTICAL stacks them.
        outerLayout.setOrientation(orientation);
        final LinearLayout.LayoutParams outerCellParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        outerLayout.setLayoutParams(outerCellParams);

        // Add child cells according to percentage
        outerLayout.addView(cellA, weightedLayoutParams(cellA.getLayoutParams(), ratioA, orientation));
        // Each child keeps its other params, with its percentage as weight.
        outerLayout.addView(cellB, weightedLayoutParams(cellB.getLayoutParams(), ratioB, orientation));

        return outerLayout;
    }

    // Returns percentage (0-100) from string input (0%-100%)
    private static int parsePercent(String str) {
        // Drops the last character without checking it is "%", then truncates. For example,
        // "33.3%" gives 33.
        str = str.substring(0, str.length() - 1);
        return (int) Double.parseDouble(str);
    }

    /**
     * Copies the child's params, or uses MATCH_PARENT by WRAP_CONTENT when none are set. It sets
     * the percentage as weight and zeroes the size along the split axis, so LinearLayout divides
     * that axis by weight alone.
     */
    private static LinearLayout.LayoutParams weightedLayoutParams(ViewGroup.LayoutParams orig, int percent, int orientation) {
        LinearLayout.LayoutParams newParams;
        // Children without params, such as builder output not yet attached, get default sizes
        // here.
        if (orig == null) {
            newParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        } else {
            newParams = new LinearLayout.LayoutParams(orig);
        }
        // Weights are relative, so 40 and 60 split the space the same way as 2 and 3.
        newParams.weight = percent;
        if (orientation == LinearLayout.HORIZONTAL) {
            newParams.width = 0;
        } else {
            newParams.height = 0;
        }
        return newParams;
    }


    /** CELL BUILDERS **/

    private LayoutCellBuilder createCellBuilder(boolean fullWidth, boolean isGridColumn) {
        // Grid columns get zero horizontal and vertical padding; other cells use the layout
        // padding. Cell text, the width unit, full width and the layout options are passed the
        // same way to every builder.
        if (isGridColumn) {
            return new LayoutCellBuilder(activity, 0, 0, hasCellText, widthUnit(), fullWidth, layoutOptions);
        } else {
            return new LayoutCellBuilder(activity, padding, padding, hasCellText, widthUnit(), fullWidth, layoutOptions);
        }
    }

    /**
     * Turns the cell's actionURL into a video URI and wraps an embedded video web view in a cell
     * with optional footer text.
     */
    private View renderVideoCell(JSONObject row, boolean fullWidth, boolean isGridColumn) {
        String encodedVideoURL = row.optString("actionURL");
        String videoURL = encodedVideoURL.contains("://") ? encodedVideoURL : "com.example.mobile://"+encodedVideoURL;
        String videoUri = YouTubeDeepLink.decodeUrl(videoURL);
        WebView videoView = YouTubeEmbed.createVideoView(activity, videoUri, fullscreenVideoHelper);
        // Kept in webViews so the caller can reach every video view through LayoutComponents.
        webViews.add(videoView);

        // A missing displayText passes null, which the builder receives as no footer.
        return createCellBuilder(fullWidth, isGridColumn)
                .setFooterText(row.optString("displayText", null))
                .setContent(videoView)
                .setTestName("VIDEO " + row.optString("actionURL"))
                .build();
    }

    /**
     * Renders an image cell in one of three forms: a quiz option that tracks answers, an
     * expand/collapse toggle, or an image with a deep link; an empty actionURL gives a plain
     * image. The test name "IMAGE " plus actionURL identifies the cell.
     */
    private View renderImageCell(JSONObject row, boolean fullWidth, Map cellLayoutData) {
        // The product image base URL is only used when fullImageUrl is absent.
        String imageBaseUrl = AppPreferences.getConfigString(AppPreferences.ConfigKey.URL_PRODUCT_IMAGE_BASE);
        String mediaType = row.optString("mediaType");
        String cellId = "IMAGE " + row.optString("actionURL");
        String cellType = row.optString("type");
        // A full URL takes priority. Otherwise the relative imageURL is appended to the configured
        // base.
        String imageUrl = row.optString("fullImageUrl", "");
        if (imageUrl.isEmpty()) {
            // Fall back to a relative image URL
            imageUrl = imageBaseUrl + row.optString("imageURL", "");
        }

        String actionUrl = row.optString("actionURL");
        // Quiz options record themselves in cellEntries, cellEntriesByGroup and pollStates and
        // update the application's current tracking data while rendering, so rendering the same
        // question twice merges into the same state.
        if (cellType.equalsIgnoreCase("QuizOption")) {
            // Quiz options always get padded, non-grid builders regardless of cellLayoutData.
            LayoutCellBuilder cellBuilder = createCellBuilder(fullWidth, false);
            QuizResponse trackingData = CalvaFenApplication.getInstance().getCurrentTrackingData();

            final QuizLayoutModel quizLayoutModel = MobileConfigManager.getInstance().getConfig().getQuizLayout();
            String questionId = QuizResponseUtils.getQuestionId(row);
            String optionId = QuizResponseUtils.getOptionId(row);
            boolean isPoll = QuizResponseUtils.isPoll(row);
            // An option already answered in the tracking data starts with its selected media
            // instead of the default image.
            String displayedImageUrl = imageUrl;
            if (trackingData != null && trackingData.getAnswer(questionId) != null && trackingData.getAnswer(questionId).containsAnswer(optionId)) {
                displayedImageUrl = QuizResponseUtils.getSelectedMediaUrl(row);
            }
            // Header, footer, media, alt text and test name are configured before the content view
            // is taken.
            LayoutCellBuilder quizCellBuilder = cellBuilder.setFooterWithHeader(row.optString("headerText", null), row.optString("displayText", null)).addMedia(displayedImageUrl, mediaType, getAltText(row), needsAltText(row)).setTestName(cellId);

            // The content view is captured before build so applyPollAnswer can later find the
            // NetworkImageView inside it and swap the image.
            final View cellView = quizCellBuilder.getContent();
            // The entry stores the unselected image URL, which single-choice questions restore on
            // other options when one is picked.
            CellEntry cellEntry = new CellEntry(imageUrl, cellView, optionId);
            cellEntries.put(optionId, cellEntry);
            QuestionResponse questionResponse = trackingData.getAnswer(questionId);
            // Only polls are grouped by question in cellEntriesByGroup.
            if (isPoll) {
                cellEntriesByGroup.put(questionId, cellEntry);
            }

            // Once a poll has a recorded response, each option shows its percentage and has no
            // click handler. Before that, the text is empty and a tap records the answer.
            if (isPoll && questionResponse != null && questionResponse.hasPollResponse()) {
                quizCellBuilder = quizCellBuilder.addText(questionResponse.getPercentageFor(optionId), quizLayoutModel.getPollResultsText());
            } else {
                quizCellBuilder = quizCellBuilder.addText("", quizLayoutModel.getPollResultsText()).setOnClickListener(v -> onPollAnswerSelected(row, cellView, questionId, optionId, v));
            }


            // The first option rendered for a question creates its QuestionResponse; later options
            // of the same question add their option IDs to it and copy any answer metadata the
            // tracking data holds.
            if (pollStates.get(questionId) != null) {
                questionResponse = pollStates.get(questionId);
                questionResponse.addSelectedAnswerId(optionId);
                // need to make sure all answers if they exist are in the question response too.
                List<QuizAnswer> copyAnswerMetadata = QuizResponseUtils.copyAnswerMetadata(questionId, CalvaFenApplication.getInstance().getCurrentTrackingData());
                if (copyAnswerMetadata != null) {
                    for (QuizAnswer quizAnswer : copyAnswerMetadata) {
                        questionResponse.addAnswer(quizAnswer.getAnswerId(), quizAnswer.getAnswerText());
                    }
                }
            } else {
                // A new response starts from this option and, when the tracking data already has
                // an answer for the question, merges its known answer IDs, texts, metadata, other
                // text and poll response.
                questionResponse = new QuestionResponse(questionId, optionId);
                if (trackingData != null && trackingData.getAnswer(questionId) != null) {
                    QuestionResponse existingResponse = trackingData.getAnswer(questionId);
                    questionResponse.mergeAnswers(existingResponse.getKnownAnswerIds(), existingResponse.getAnswerTexts(), existingResponse.getAnswerMetadata());
                    questionResponse.setOtherText(existingResponse.getOtherText());
                    questionResponse.setPollResponse(existingResponse.getPollResponse());
                }
                // The new response replaces the question's entry in the application's current
                // tracking data.
                CalvaFenApplication.getInstance().getCurrentTrackingData().getAnswersByQuestion().put(questionResponse.getQuestionId(), questionResponse);
            }
            // After all options render, pollStates holds one response per question that
            // LayoutComponents returns.
            pollStates.put(questionId, questionResponse);
            // The quiz cell is built only after the text and click handler have been set.
            View builderContent = quizCellBuilder.build();

            // Any foreground drawable the builder set on the frame is removed from quiz option
            // cells.
            if (builderContent instanceof FrameLayout) {
                ((FrameLayout) builderContent).setForeground(null);
            }

            return builderContent;
        }

        // For image cells, a non-null cellLayoutData selects the zero-padding grid builder.
        LayoutCellBuilder builder = createCellBuilder(fullWidth, cellLayoutData != null);
        // An empty actionURL leaves the image without any click handling.
        if (!actionUrl.isEmpty()) {
            if (actionUrl.contains("expand/")) {
                // Expand/Collapse cell
                Uri deeplinkUri = Uri.parse(actionUrl);
                String key = "expanded_";
                if (deeplinkUri.getPath() != null && deeplinkUri.getPath().length() > 1) {
                    key += deeplinkUri.getPath().substring(1);
                } else if (deeplinkUri.getPath() != null) {
                    key += deeplinkUri.getPath();
                }
                if (cellLayoutData != null) {
                    // The entry is shared with the caller's map, so flipping hidden here survives
                    // the reload.
                    final LayoutCellData data = (LayoutCellData)cellLayoutData.get(key);
                    builder = builder.setExpandable(true, data.hidden)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click flips the flag, and
                                    // LandingLayoutFragment.reloadLayout rebuilds the layout so
                                    // the new state takes effect.
                                    data.hidden = !data.hidden;
                                    if (fragment instanceof LandingLayoutFragment) {
                                        ((LandingLayoutFragment)fragment).reloadLayout();
                                    }
                                }
                            });
                }
            } else {
                // Generic image with deep link
                builder = builder.setOnClickListener(new DeepLinkClickListener(
                        activity,
                        Uri.parse(actionUrl),
                        imageUrl));
            }
        }

        // Every non-quiz image cell ends here with header and footer text, media, alt text rules
        // and test name.
        return builder
                .setFooterWithHeader(row.optString("headerText", null), row.optString("displayText", null))
                .addMedia(imageUrl, mediaType, getAltText(row), needsAltText(row))
                .setTestName(cellId)
                .build();
    }

    /**
     * Click handler for an unanswered quiz option; it passes the option's content view, not the
     * tapped view, to applyPollAnswer.
     */
    private void onPollAnswerSelected(JSONObject row, View cellView, String questionId, String optionId, View clickedView) {
        applyPollAnswer(row, cellView, questionId, optionId);
    }

    /**
     * Toggles an option in the current tracking data and updates the option images to match. For
     * polls it also submits the question step through a LandingLayoutFragment.
     */
    private void applyPollAnswer(final JSONObject row, View cellView, String questionId, String optionId) {
        // Marks layouts for reloading and flags this layout as interactive before the answer is
        // changed.
        CalvaFenApplication.getInstance().layoutsNeedReload = true;
        hasInteractiveCells = true;
        QuizResponse trackingData = CalvaFenApplication.getInstance().getCurrentTrackingData();
        // For single-choice questions, every other option the question already knows has its
        // default image restored before this one is toggled.
        boolean isSingleOption = QuizResponseUtils.isSingleChoice(row);
        boolean isPoll = QuizResponseUtils.isPoll(row);
        if (isSingleOption && trackingData.getAnswer(questionId) != null) {
            QuestionResponse q = trackingData.getAnswersByQuestion().get(questionId);
            for (String id : q.getKnownAnswerIds()) {
                if (!optionId.equals(id)) {
                    CellEntry cellEntry = cellEntries.get(id);
                    // Each known answer ID is looked up in cellEntries; the entry holds the view
                    // and unselected URL recorded during rendering.
                    loadCellImage(cellEntry.getView(), cellEntry.getImageUrl());
                }
            }
        }
        // Defaults to the unselected image, which is what a removed answer shows.
        String mediaUrl = row.optString("fullImageUrl");
        String mediaUrlMetadata = QuizResponseUtils.getSelectedMediaUrl(row);
        // A question that already has an answer is toggled in place; otherwise a new response is
        // created with this option.
        if (trackingData.getAnswer(questionId) != null) {
            QuestionResponse existingQuestionResponse = trackingData.getAnswersByQuestion().get(questionId);
            if (trackingData.getAnswer(questionId).containsAnswer(optionId)) {
                // Re-tapping a selected option removes it, and when removal fails nothing else is
                // changed or reloaded.
                boolean cleared = existingQuestionResponse.removeAnswer(optionId);
                if (!cleared) return;
            } else {
                // A newly added answer stores the selected media URL as its metadata, and the cell
                // switches to that image.
                existingQuestionResponse.addAnswer(optionId, mediaUrlMetadata);
                mediaUrl = QuizResponseUtils.getSelectedMediaUrl(row);
            }
            trackingData.getAnswersByQuestion().put(existingQuestionResponse.getQuestionId(), existingQuestionResponse);
        } else {
            // A new response is seeded with the option and also records the selected media URL
            // through addAnswer.
            QuestionResponse questionResponse = new QuestionResponse(questionId, optionId);
            questionResponse.addAnswer(optionId, mediaUrlMetadata);
            mediaUrl = QuizResponseUtils.getSelectedMediaUrl(row);
            trackingData.getAnswersByQuestion().put(questionResponse.getQuestionId(), questionResponse);
        }
        // The image update happens after the tracking data is changed.
        loadCellImage(cellView, mediaUrl);
        // Polls submit the question immediately; other quiz types only record the answer here.
        if (isPoll) {
            if (fragment instanceof LandingLayoutFragment) {
                ((LandingLayoutFragment)fragment).submitQuizStep(questionId);
            }
        }
    }

    /**
     * Swaps the image of a cell's NetworkImageView, found by the R.id.cell_image_tag tag. Null
     * views, views without that image, empty strings and invalid URLs leave the cell unchanged.
     */
    private void loadCellImage(View cellView, String url) {
        if (cellView == null) {
            return;
        }
        NetworkImageView imageView = (NetworkImageView) cellView.findViewWithTag(R.id.cell_image_tag);
        if (imageView != null && !TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
            imageView.setImageUrl(url, ApiClient.getImageLoader());
        }
    }

    private View renderDeepLinkCell(JSONObject row, boolean fullWidth, Map cellLayoutData) {
        final String rowLink = row.optString("deepLink");
        if (rowLink != null && !rowLink.isEmpty()) {
            // Every occurrence of "inline/" is removed, not only the first one.
            final String linkString = rowLink.replace("inline/", "");
            Uri linkUri = Uri.parse(linkString);
            InlineLink inlineLink = new InlineLink(linkUri);
            Uri uri = Uri.parse(linkString);
            String host = uri.getHost();
            String path = inlineLink.path;

            // Layout links embed another layout from cellLayoutData under the path key. Without
            // cellLayoutData, or when the key is missing, the cell is a zero-height spacer.
            if (host.equals("layout")) {
                if (cellLayoutData == null) {
                    return createSpacerView();
                }
                if (cellLayoutData.containsKey(path)) {
                    FrameLayout frame = new FrameLayout(activity);
                    frame.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                    // The payload holds the nested layout JSON, rendered into the frame through
                    // populateLayout.
                    JSONObject subLayout = ((LayoutCellData)cellLayoutData.get(path)).payload;
                    populateLayout(frame, subLayout);
                    return frame;
                }
            } else if (host.equals("loyalty")) {
                // The path names the loyalty section to show, such as "barcode", "rewards" or
                // "activity".
                return renderLoyaltyCell(path);
            } else if (host.equals("products")) {
                // The products carousel receives only the path, while bundles, search and wishlist
                // carousels receive the full link with its query.
                return new CarouselProductView((AbstractBaseActivity) activity, ((CalvaFenApplication) activity.getApplication()).getProductSearchFacade(), path, host);
            } else if (host.equals("bundles") || host.equals("search") || "wishlist".equalsIgnoreCase(host)) {
                if ("wishlist".equalsIgnoreCase(host)) {
                    hasInteractiveCells = true;
                }
                return new CarouselProductView((AbstractBaseActivity) activity, ((CalvaFenApplication) activity.getApplication()).getProductSearchFacade(), linkString, host);
            } else if (host.equalsIgnoreCase("quizanswer")) {
                // Quiz answer cells show the stored answers of one question in a grid of images or
                // text, read from the quizId, qId, style, image and text query parameters.
                hasInteractiveCells = true;
                String quizId = uri.getQueryParameter("quizId");
                String questionId = uri.getQueryParameter("qId");
                QuizResponse response = CalvaFenApplication.getInstance().getTrackingData(quizId);
                // The number of answers drives the row count.
                int responseCount = QuizResponseUtils.getAnswerMetadata(questionId, response).size();
                String selectedStyle = uri.getQueryParameter("style");
                // image and text are true only when their parameters equal "true" in any case.
                boolean imageAttach = uri.getQueryParameter("image").equalsIgnoreCase("true");
                boolean textAttach = uri.getQueryParameter("text").equalsIgnoreCase("true");
                // oneColumn, twoColumn and threeColumn map to 1, 2 and 3 columns, and any other
                // style to 1.
                int columns;
                switch (selectedStyle) {
                    case "oneColumn":
                        columns = 1;
                        break;
                    case "twoColumn":
                        columns = 2;
                        break;
                    case "threeColumn":
                        columns = 3;
                        break;
                    default:
                        columns = 1;
                }
                // Rows round up: 5 answers in 3 columns give 2 rows, or 6 slots, so the last slot
                // gets a filler. No answers still gives one row.
                int rows = (int) Math.ceil((double)responseCount / (double)columns);
                if (rows <= 0) {
                    rows = 1;
                }
                // Image answer rows use the current row height. Text-only answers, or an empty
                // question with no typed answer, wrap instead.
                int maxCellHeight = cellHeight;

                List<QuizAnswer> copyAnswerMetadata = QuizResponseUtils.copyAnswerMetadata(questionId, response);
                if ((textAttach && !imageAttach) ||
                    (copyAnswerMetadata.isEmpty() && !QuizResponseUtils.hasAnswer(questionId, response))) {
                    maxCellHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                AssetManager assets = activity.getAssets();
                final QuizLayoutModel quizLayoutModel = MobileConfigManager.getInstance().getConfig().getQuizLayout();

                // The wrapper holds the answer grid, then an optional typed answer text, then an
                // optional no-answer message.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                LinearLayout layoutWrapper = new LinearLayout(activity);
                layoutWrapper.setLayoutParams(layoutParams);
                layoutWrapper.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                LinearLayout rowLayout = new LinearLayout(activity);
                rowLayout.setLayoutParams(rowLayoutParams);
                rowLayout.setOrientation(LinearLayout.VERTICAL);
                // One builder is created for the whole grid and passed to every answer and filler
                // cell.
                LayoutCellBuilder cellBuilder = createCellBuilder(fullWidth, false);
                // currentAnswer indexes the copied answers and advances once per grid slot.
                int currentAnswer = 0;
                for (int i = 0; i < rows; i++) {

                    // Each grid row is a horizontal LinearLayout at the chosen row height.
                    final LinearLayout ll = new LinearLayout(activity);
                    // maxCellHeight is either the row height in pixels or WRAP_CONTENT.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, maxCellHeight);
                    ll.setLayoutParams(lp);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    // A single answer with an odd column count is centred between columns / 2
                    // spacers on each side. With three columns that is spacer, answer, spacer;
                    // with one column there are no spacers.
                    if (copyAnswerMetadata.size() == 1 && columns % 2 == 1) {
                        addSpacers(columns, imageAttach, textAttach, cellBuilder, ll);
                        QuizAnswer quizAnswer = copyAnswerMetadata.get(currentAnswer);
                        if (imageAttach) {
                            addAnswerCell(cellBuilder, row, quizAnswer.getAnswerText(), ll);
                        } else if (textAttach){
                            addCustomTextCell(quizAnswer.getAnswerText(), quizLayoutModel.getAnswerFont(), ll);
                        }
                        addSpacers(columns, imageAttach, textAttach, cellBuilder, ll);;
                    } else if (columns == 2 && copyAnswerMetadata.size() == 1) {
                        // A single answer with two columns is added without spacers.
                        QuizAnswer quizAnswer = copyAnswerMetadata.get(currentAnswer);
                        if (imageAttach) {
                            addAnswerCell(cellBuilder, row, quizAnswer.getAnswerText(), ll);
                        } else if (textAttach){
                            addCustomTextCell(quizAnswer.getAnswerText(), quizLayoutModel.getAnswerFont(), ll);
                        }
                    } else {
                        // Slots past the last answer get a filler cell for images or a flexible
                        // spacer for text; with neither flag a slot stays empty.
                        for (int j = 0; j < columns; j++) {
                            if (currentAnswer < copyAnswerMetadata.size()) {
                                QuizAnswer quizAnswer = copyAnswerMetadata.get(currentAnswer);
                                if (imageAttach) {
                                    addAnswerCell(cellBuilder, row, quizAnswer.getAnswerText(), ll);
                                } else if (textAttach){
                                    addCustomTextCell(quizAnswer.getAnswerText(), quizLayoutModel.getAnswerFont(), ll);
                                }


                            } else if (imageAttach) {
                                addFillerCell(cellBuilder, ll);

                            } else if (textAttach) {
                                addFlexSpacer(ll);
                            }
                            // The counter advances for empty slots too, so the next row starts at
                            // the right answer.
                            currentAnswer++;
                        }
                    }
                    // Rows stack vertically inside rowLayout, which is then added to the wrapper.
                    rowLayout.addView(ll);
                }
                layoutWrapper.addView(rowLayout);

                // A typed answer for the question is shown below the grid in the custom option
                // font.
                if (QuizResponseUtils.hasAnswer(questionId, response)) {
                    StyleableTextView answerTextView = new StyleableTextView(activity);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                    answerTextView.setLayoutParams(linearLayoutParams);
                    String answerText = QuizResponseUtils.getAnswerText(questionId, response);
                    answerTextView.setText(answerText);
                    applyLayoutText(assets, answerTextView, quizLayoutModel.getCustomOptionFont());
                    layoutWrapper.addView(answerTextView);
                }
                // When there are no answers and no typed answer, the configured no-answer text is
                // shown, with 5 px vertical margins.
                if (copyAnswerMetadata.isEmpty() && !QuizResponseUtils.hasAnswer(questionId, response)) {
                    StyleableTextView noAnswerTextView = new StyleableTextView(activity);
                    LinearLayout.LayoutParams noAnswerParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                    noAnswerParams.setMargins(0, 5, 0, 5);
                    noAnswerTextView.setLayoutParams(noAnswerParams);
                    noAnswerTextView.setText(quizLayoutModel.getNoAnswerText());
                    applyLayoutText(assets, noAnswerTextView, quizLayoutModel.getNoAnswerFont());
                    layoutWrapper.addView(noAnswerTextView);
                }
                return layoutWrapper;

            }

            // Reached for layout links that cannot be embedded and for hosts not handled above.
            return createSpacerView();
        }

        // A missing deepLink renders an empty view.
        return createEmptyView();
    }

    /**
     * Adds columns / 2 padding slots, filler cells for images or flexible spacers for text.
     * Integer division gives one for three columns and none for one column.
     */
    private void addSpacers(int columns, boolean imageAttach, boolean textAttach, LayoutCellBuilder cellBuilder, LinearLayout ll) {
        for (int j = 0; j < columns / 2; j++) {
            if (imageAttach) {
                addFillerCell(cellBuilder, ll);
            } else if (textAttach) {
                addFlexSpacer(ll);
            }
        }
    }

    private void addFillerCell(LayoutCellBuilder cellBuilder, LinearLayout linearLayout) {
        // The media string is not a URL, and the cell is built with the row height, no alt text
        // and needsAltText false.
        View cell = cellBuilder.addMediaWithHeight("invalid url to fill space", "IMAGE", cellHeight, null, false).build();
        linearLayout.addView(cell);
    }

    private void addFlexSpacer(LinearLayout linearLayout) {
        View spacerView = new View(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, WRAP_CONTENT);
        // Weight 5 matches the text answer cells so empty slots take the same share of the row.
        lp.weight = 5;
        spacerView.setLayoutParams(lp);
        linearLayout.addView(spacerView);
    }

    private void addAnswerCell(LayoutCellBuilder cellBuilder, JSONObject row, String answerText, LinearLayout ll) {
        // Each answer's text is passed to the builder as the media source of an image at the row
        // height, together with the cell's header, footer and alt text.
        View cell = cellBuilder.setFooterWithHeader(row.optString("headerText", null), row.optString("displayText", null)).addMediaWithHeight(answerText, "IMAGE", cellHeight, getAltText(row), needsAltText(row)).setTestName("IMAGE " + row.optString("actionURL")).build();;
        ll.addView(cell);
    }

    private void addCustomTextCell(String answerText, LayoutTextModel textModel, LinearLayout linearLayout) {
        StyleableTextView textView = new StyleableTextView(activity);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, WRAP_CONTENT);
        // Zero width with weight 5 makes text cells share the row equally with flexible spacers.
        linearLayoutParams.weight = 5;
        textView.setLayoutParams(linearLayoutParams);
        textView.setText(answerText);
        textView.setPadding(0, 10, 0, 10);
        textView.setGravity(Gravity.CENTER);
        applyLayoutText(activity.getAssets(), textView, textModel);
        linearLayout.addView(textView);
    }

    /**
     * Expand deep links collapse to zero height, since their behaviour lives on the expand image
     * cell and the following row.
     */
    private View createBlankCell() {
        return createSpacerView();
    }


    // Render loyalty cell
    private View renderLoyaltyCell(String key) {
        // The loyalty section is shown when a usable token exists or a loyalty ID is stored.
        // Otherwise a zero-height layout hides the cell.
        if (TokenCache.hasUsableToken() || !TextUtils.isEmpty(AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID))) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        final LinearLayout layoutWrapper = new LinearLayout(activity);
        layoutWrapper.setOrientation(LinearLayout.VERTICAL);
        layoutWrapper.setLayoutParams(layoutParams);
        LoyaltyLayoutModel model =  MobileConfigManager.getInstance().getConfig().getLoyaltyLayout();
        Optional<LoyaltyProfileModel> loyaltyProfile = CalvaFenApplication.getInstance().getLoyaltyProfile();
        // A missing or absent profile is replaced by an empty LoyaltyProfileModel so the sections
        // can still bind.
        if (loyaltyProfile == null || (loyaltyProfile != null && !loyaltyProfile.isPresent())) {
            loyaltyProfile = Optional.of(new LoyaltyProfileModel());
        }
        // The key chooses which parts of the inflated loyalty views remain visible.
        renderLoyaltyProfile(layoutWrapper, model, loyaltyProfile.get(), key);
        hasInteractiveCells = true;
        return layoutWrapper;
        }
        // Logged out, hide this cell
        LinearLayout layout = new LinearLayout(activity);
        // The cell takes no space while the user has no usable token or loyalty ID.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return layout;
    }

    /**
     * Inflates a points bar into cellWrapper, filled up to the current points and capped at
     * maxValue, with a floating label positioned after layout. The progress drawable is cached on
     * the application the first time, so the corner style of that first call applies to later
     * bars.
     */
    private void renderPointsProgressBar(final LoyaltyCustomerInfo customerInfo, final LoyaltyProfileModel loyaltyProfile, final double maxValue, String label, ViewGroup cellWrapper) {
         // Points Bar View
        View view = activity.getLayoutInflater().inflate(R.layout.layout_loyalty_progressbar, cellWrapper, false);
        // The bar is appended to the wrapper right away, ahead of any views the caller adds later.
        cellWrapper.addView(view);

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loyalty_progressbar);
        // setMax takes an int, so a fractional maxValue is truncated.
        progressBar.setMax((int) maxValue);
        // Progress is clamped at maxValue, so extra points still show a full bar.
        progressBar.setProgress((int) (loyaltyProfile.getCurrentPoints() > maxValue ? maxValue : loyaltyProfile.getCurrentPoints()));

        // The rounded or sharp drawable is only chosen when no drawable is cached yet.
        if (CalvaFenApplication.getInstance().getPlaceholderDrawable() == null) {
            if (!customerInfo.hasSharpCorner()) {
                CalvaFenApplication.getInstance().setPlaceholderDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.progressbar_loyalty_rounded, null));
            } else {
                CalvaFenApplication.getInstance().setPlaceholderDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.progressbar_loyalty, null));
            }
        }

        // Every bar shares the cached drawable instance.
        progressBar.setProgressDrawable(CalvaFenApplication.getInstance().getPlaceholderDrawable());

        // The cast assumes the cached drawable is a layer drawable with progress and background
        // layers.
        final LayerDrawable progress = (LayerDrawable) progressBar.getProgressDrawable();

        Drawable progressDrawable = progress.findDrawableByLayerId(android.R.id.progress);
        // The progress layer is tinted with the configured bar tint colour.
        progressDrawable.setColorFilter(customerInfo.getBarTintColor().toAndroidColor(), PorterDuff.Mode.SRC_IN);

        Drawable backgroundDrawable = null;
        // The background layer uses the loyalty_stripe.jpg asset, with 20 px corners unless sharp
        // corners are configured.
        try {
            InputStream is = CalvaFenApplication.getInstance().getAssets().open("loyalty_stripe.jpg");
            Bitmap inputPlaceholder = BitmapFactory.decodeStream(is);
            backgroundDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), inputPlaceholder);
            if (!customerInfo.hasSharpCorner()) {
                ((RoundedBitmapDrawable) backgroundDrawable).setCornerRadius(20.0f);
            }
        } catch (IOException ioe) {
            //swallow error
        }
        // When the asset cannot be opened, the existing background layer is tinted with the track
        // colour instead.
        if (backgroundDrawable != null) {
            progress.setDrawableByLayerId(android.R.id.background, backgroundDrawable);
        } else {
            backgroundDrawable = progress.findDrawableByLayerId(android.R.id.background);
            backgroundDrawable.setColorFilter(customerInfo.getBarTrackColor().toAndroidColor(), PorterDuff.Mode.SRC_IN);
        }
        final TextView progressLabel = (TextView) view.findViewById(R.id.loyalty_progressbar_progress_label);
        final TextView endLabel = (TextView) view.findViewById(R.id.loyalty_progressbar_end_label);
        TextView startLabel = (TextView) view.findViewById(R.id.loyalty_progressbar_start_label);

        //set progress label
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener runs once, after the first layout gives the bar a width.
                progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The label moves right by the filled fraction of the bar width. For example, 250
                // of 500 points on an 800 px bar shifts it 400 px.
                double pBar = ((double)loyaltyProfile.getCurrentPoints() / maxValue) * progressBar.getWidth();
                double pLabelPos = progressLabel.getX() + pBar;
                double barEnd = progressBar.getX() + progressBar.getWidth();
                // A label that would overrun the bar's end is pulled back so its right edge meets
                // the bar's end.
                if (pLabelPos + progressLabel.getWidth() >= barEnd) {
                    pLabelPos = barEnd - progressLabel.getWidth();
                }
                progressLabel.setX((float)pLabelPos);
            }
        });

        // The start label always shows the base points string.
        startLabel.setText(R.string.loyalty_progressbar_base_points);
        // Placeholders in the end label are filled through AccountHelper. Unless the text contains
        // "-1", the raw label is then set as the end text.
        if ((label) != null) {
            AccountHelper.fillPlaceholdersInView(label, endLabel);
            if (!label.contains("-1")) {
                endLabel.setText(label);
            }
        }
        // The floating label shows current points, not the clamped progress.
        progressLabel.setText(Integer.toString(loyaltyProfile.getCurrentPoints()));
        // Apply styling for labels from mobile config
        applyLayoutText(activity.getAssets(), progressLabel, customerInfo.getCurrentPointsLabelFont());
        // Current points label font applied to the progress label.
        applyLayoutText(activity.getAssets(), progressLabel, customerInfo.getCurrentPointsLabelFont());
        // Next points font applied to the end label.
        applyLayoutText(activity.getAssets(), endLabel, customerInfo.getNextPointsFont());
    }
    /**
     * Inflates the profile, rewards and activity sections, binds the profile card if the model
     * shows it, then uses the key to hide or fill parts: "barcode", "linearpoints", "gaugePoints",
     * "profile", "rewards", "activity", or any other key for the default. All three sections are
     * appended to the wrapper, followed by a redeem button when allowed.
     */
    private LinearLayout renderLoyaltyProfile(LinearLayout layoutWrapper, LoyaltyLayoutModel model, LoyaltyProfileModel loyaltyProfile, String key) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

        // Loyalty Profile View
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The sections are inflated without a parent so they can be added to the wrapper later.
        LinearLayout loyaltyProfileLayout = (LinearLayout) layoutInflater.inflate(R.layout.view_loyalty_profile, null, false);
        loyaltyProfileLayout.setLayoutParams(layoutParams);

        CardView profileCard = (CardView) loyaltyProfileLayout.findViewById(R.id.profile_card);
        ImageView ivMerchantImage = (ImageView) loyaltyProfileLayout.findViewById(R.id.merchant_loyalty_image);
        LinearLayout name = (LinearLayout) loyaltyProfileLayout.findViewById(R.id.name);
        TextView tvFirstNameView = (TextView) loyaltyProfileLayout.findViewById(R.id.tv_first_name);
        TextView tvLastNameView = (TextView) loyaltyProfileLayout.findViewById(R.id.tv_last_name);
        TextView tvAccountNoView = (TextView) loyaltyProfileLayout.findViewById(R.id.tv_account_no);
        TextView tvTierMembershipDateView = (TextView) loyaltyProfileLayout.findViewById(R.id.tv_tier_membership_date);
        ImageView barcodeImageView = (ImageView) loyaltyProfileLayout.findViewById(R.id.barcode_image);
        FrameLayout layoutCircularProgress = (FrameLayout) loyaltyProfileLayout.findViewById(R.id.layout_circular_progress);
        CircularProgressView pointsProgressBarView = (CircularProgressView) layoutCircularProgress.findViewById(R.id.rewards_arc);
        TextView tvCurrentPointsView = (TextView) loyaltyProfileLayout.findViewById(R.id.tv_current_available_points);
        TextView tvTotalPointsView = (TextView) loyaltyProfileLayout.findViewById(R.id.tv_lifetime_earned_points);
        TextView tvTierStatusView = (TextView) loyaltyProfileLayout.findViewById(R.id.tv_tier_status);
        TextView tvTierValueView = (TextView) loyaltyProfileLayout.findViewById(R.id.tv_tier_value);
        TextView tvCurrentPointsLabelView = (TextView) loyaltyProfileLayout.findViewById(R.id.current_points_label);
        TextView tvTotalPointsLabelView = (TextView) loyaltyProfileLayout.findViewById(R.id.total_points_label);
        ImageView ivLoyaltyInfoIcon = (ImageView) loyaltyProfileLayout.findViewById(R.id.info_url);
        TextView tvRedeemPoints = (TextView) loyaltyProfileLayout.findViewById(R.id.btn_redeem);
        FrameLayout layoutLinearProgress = (FrameLayout) loyaltyProfileLayout.findViewById(R.id.layout_linear_progress);
        TextView tvTierTitleView = (TextView) loyaltyProfileLayout.findViewById(R.id.tv_tier_title);
        TextView tvSubTierTitleView = (TextView) loyaltyProfileLayout.findViewById(R.id.tv_tier_sub_title);
        LinearProgressView tierProgressBarView = (LinearProgressView) loyaltyProfileLayout.findViewById(R.id.tier_bar);
        TextView tvTierPointsView = (TextView) loyaltyProfileLayout.findViewById(R.id.tier_points_text);
        TextView tvTierPointsLabel = (TextView) loyaltyProfileLayout.findViewById(R.id.linear_tier_text);
        LinearProgressView rewardsProgressBarView = (LinearProgressView) loyaltyProfileLayout.findViewById(R.id.rewards_bar);
        TextView tvRewardPointsView = (TextView) loyaltyProfileLayout.findViewById(R.id.reward_points_text);
        TextView tvRewardPointsLabel = (TextView) loyaltyProfileLayout.findViewById(R.id.linear_reward_text);

        // Loyalty Rewards View
        LinearLayout loyaltyRewardsLayout = (LinearLayout) layoutInflater.inflate(R.layout.view_loyalty_rewards, null, false);
        loyaltyProfileLayout.setLayoutParams(layoutParams);

        CardView cvRewardsView = (CardView) loyaltyRewardsLayout.findViewById(R.id.rewards_card);
        TextView tvRewardLabelView = (TextView) loyaltyRewardsLayout.findViewById(R.id.rewards_label);
        TextView tvNoRewardsView = (TextView) loyaltyRewardsLayout.findViewById(R.id.tv_no_rewards);
        LinearLayout rewardsLayout = (LinearLayout) loyaltyRewardsLayout.findViewById(R.id.rewards_layout);

        // Loyality Activity View
        LinearLayout loyaltyActivityLayout = (LinearLayout) layoutInflater.inflate(R.layout.view_loyalty_activity, null, false);
        loyaltyProfileLayout.setLayoutParams(layoutParams);

        CardView cvPointsView = (CardView) loyaltyActivityLayout.findViewById(R.id.points_card);
        TextView tvPointsLabelView = (TextView) loyaltyActivityLayout.findViewById(R.id.points_label);
        TextView tvNoPointsView = (TextView) loyaltyActivityLayout.findViewById(R.id.tv_no_points);
        LinearLayout pointsLayout = (LinearLayout) loyaltyActivityLayout.findViewById(R.id.points_layout);

        // The three sections take the layout background colour, while the profile card itself is
        // transparent.
        loyaltyProfileLayout.setBackgroundColor(layoutOptions.getBackgroundColor());
        loyaltyRewardsLayout.setBackgroundColor(layoutOptions.getBackgroundColor());
        loyaltyActivityLayout.setBackgroundColor(layoutOptions.getBackgroundColor());
        profileCard.setBackgroundColor(Color.TRANSPARENT);

        // The info icon is tinted with the configured tint colour.
        IconHelper.setIconTint(ivLoyaltyInfoIcon, MobileConfigManager.getInstance().getConfig().getIosTintColor());
        AssetManager assets = activity.getAssets();


        // When the profile card is hidden, none of the binding below runs; the key handling after
        // it still applies.
        if (!model.showProfileCard()) {
            profileCard.setVisibility(View.GONE);
        } else {
            profileCard.setVisibility(View.VISIBLE);
            // Bind Data to View for the Loyalty Profile
            //accountName
            if ((loyaltyProfile.getFirstName() != null && !loyaltyProfile.getFirstName().isEmpty()) || (loyaltyProfile.getLastName() != null && !loyaltyProfile.getLastName().isEmpty())) {
                // A trailing space separates first and last names shown in separate views.
                tvFirstNameView.setText(loyaltyProfile.getFirstName() + " ");
                tvLastNameView.setText(loyaltyProfile.getLastName());
            } else {
                tvFirstNameView.setVisibility(View.GONE);
                tvLastNameView.setVisibility(View.GONE);
            }
            // Apply styling for labels from mobile config
            applyLayoutText(assets, tvFirstNameView, model.getCustomerInfo().getNameFont());
            applyLayoutText(assets, tvLastNameView, model.getCustomerInfo().getNameFont());
            LinearLayout.LayoutParams layoutNameParams = (LinearLayout.LayoutParams) name.getLayoutParams();
            // Name alignment from the configured name font sets the gravity of the name container.
            // Other alignment values leave the inflated gravity.
            switch (model.getCustomerInfo().getNameFont().getAlignment()) {
                case LEFT:
                    layoutNameParams.gravity=Gravity.START;
                    break;
                case RIGHT:
                    layoutNameParams.gravity=Gravity.END;
                    break;
                case CENTER:
                    layoutNameParams.gravity=Gravity.CENTER;
            }
            name.setLayoutParams(layoutNameParams);
            applyLayoutText(assets,  tvAccountNoView, model.getCustomerInfo().getAccountFont());
            applyLayoutText(assets, tvTierMembershipDateView, model.getCustomerInfo().getTierMembershipDateFont());

            // Hiding points removes every points-related view, including both progress layouts and
            // the redeem text.
            if (model.getCustomerInfo().getHidePoints()) {
                tvCurrentPointsView.setVisibility(View.GONE);
                tvCurrentPointsLabelView.setVisibility(View.GONE);
                tvTotalPointsView.setVisibility(View.GONE);
                tvTotalPointsLabelView.setVisibility(View.GONE);
                tvTierStatusView.setVisibility(View.GONE);
                tvTierValueView.setVisibility(View.GONE);
                ivLoyaltyInfoIcon.setVisibility(View.GONE);
                tvRedeemPoints.setVisibility(View.GONE);
                layoutCircularProgress.setVisibility(View.GONE);
                layoutLinearProgress.setVisibility(View.GONE);
            }

            // Values are bound even when hidden, so later key handling can still rely on them.
            tvCurrentPointsView.setText(Integer.toString(loyaltyProfile.getCurrentPoints()));
            tvTotalPointsView.setText(Integer.toString(loyaltyProfile.getLifetimePoints()));
            tvTierStatusView.setText(loyaltyProfile.getTierLevelLabel());
            tvTierValueView.setText(loyaltyProfile.getTierLevelValue());

            // Apply styling for labels from mobile config
            applyLayoutText(assets, tvCurrentPointsLabelView, model.getCustomerInfo().getCurrentPointsLabelFont());
            applyLayoutText(assets, tvCurrentPointsView, model.getCustomerInfo().getCurrentPointsValFont());
            applyLayoutText(assets, tvTotalPointsLabelView, model.getCustomerInfo().getTotalPointsLabelFont());
            applyLayoutText(assets, tvTotalPointsView, model.getCustomerInfo().getTotalPointsLabelFont());
            applyLayoutText(assets, tvTierStatusView, model.getCustomerInfo().getStatusLabelFont());
            applyLayoutText(assets, tvTierValueView, model.getCustomerInfo().getStatusValFont());

            // Empty tier titles and subtitles hide their views instead of showing blank space.
            if (!loyaltyProfile.getCurrentTier().getTitle().isEmpty()) {
                tvTierTitleView.setText(loyaltyProfile.getCurrentTier().getTitle());
            } else {
                tvTierTitleView.setVisibility(View.GONE);
            }

            if (!loyaltyProfile.getCurrentTier().getSubTitle().isEmpty()) {
                tvSubTierTitleView.setText(loyaltyProfile.getCurrentTier().getSubTitle());
            } else {
                tvSubTierTitleView.setVisibility(View.GONE);
            }

            applyLayoutText(assets, tvTierTitleView, model.getCustomerInfo().getTieritleFont());
            applyLayoutText(assets, tvSubTierTitleView, model.getCustomerInfo().getTierSubTitleFont());
            // Circular Progress
            int currentPoints = loyaltyProfile.getCurrentPoints();
            // maxValue starts at the configured maximum and becomes current plus next-reward
            // points when a next reward exists. For example, 150 current and 50 next give 200 and
            // a progress of 75.
            int maxValue = model.getCustomerInfo().getMaxPoints();
            int nextReward = loyaltyProfile.getNextRewardPoints();
            // A negative next reward, such as -1, keeps the configured maximum.
            if (nextReward >= 0) {
                maxValue = currentPoints + nextReward;
            }

            int value;
            // Points above the maximum show 100. Otherwise the percentage is truncated; 0 / 0
            // gives NaN, which the int cast turns into 0.
            if (currentPoints > maxValue) {
                value = 100;
            } else {
                double progressToReward = ((double) currentPoints / (double) maxValue);
                value = (int)(progressToReward * 100);
            }

            pointsProgressBarView.setProgress(value);
            pointsProgressBarView.setCurrentPoints(currentPoints);
            pointsProgressBarView.setNextPoints(nextReward);
            pointsProgressBarView.setNextRewardText("NEXT REWARD");
            // A next reward of -1 shows 0 in the second text line.
            if (nextReward == -1) {
            pointsProgressBarView.setNextRewardTextTwo(activity.getString(R.string.loyalty_profile_next_reward, 0));
            } else {
            pointsProgressBarView.setNextRewardTextTwo(activity.getString(R.string.loyalty_profile_next_reward, nextReward));
            }

            // The circular gauge uses the bar tint for the finished arc and the track colour for
            // the rest.
            pointsProgressBarView.setStrokeWidth(30);
            pointsProgressBarView.setFinishedStrokeColor(model.getCustomerInfo().getBarTintColor().toAndroidColor());
            pointsProgressBarView.setUnfinishedStrokeColor(model.getCustomerInfo().getBarTrackColor().toAndroidColor());

            pointsProgressBarView.setTextColor(model.getCustomerInfo().getCurrentPointsValFont().getColor().toAndroidColor());
            pointsProgressBarView.setProgressTextColor(model.getCustomerInfo().getCurrentPointsLabelFont().getColor().toAndroidColor());

            // Points Progress View Text Font Family
            String fontFamilyCurrentPointsVal = model.getCustomerInfo().getCurrentPointsValFont().getAndroidFont();

            // The typeface family comes from the value font, while the bold or italic style comes
            // from the label font. It only applies when preloading succeeds.
            if (TypefaceHelper.preloadTypeface(assets, fontFamilyCurrentPointsVal)) {
                Typeface tf = TypefaceHelper.getTypeface(assets, fontFamilyCurrentPointsVal);
                // Only bold and italic are mapped; any other type keeps the plain typeface.
                if (model.getCustomerInfo().getCurrentPointsLabelFont().getType() == Type.BOLD) {
                    tf = Typeface.create(tf, Typeface.BOLD);
                } else if (model.getCustomerInfo().getCurrentPointsLabelFont().getType() == Type.ITALIC) {
                    tf = Typeface.create(tf, Typeface.ITALIC);
                }
                pointsProgressBarView.setTextTypeFace(tf);
            }
            // Bind Data to Tier and Reward Progress

            // Rewards Progress Linear View
            rewardsProgressBarView.setStrokeWidth(40);
            // The linear rewards bar uses the same colours and percentage as the circular gauge.
            rewardsProgressBarView.setFinishedStrokeColor(model.getCustomerInfo().getBarTintColor().toAndroidColor());
            rewardsProgressBarView.setUnfinishedStrokeColor(model.getCustomerInfo().getBarTrackColor().toAndroidColor());
            rewardsProgressBarView.setProgress(value);
            // The percentage is passed as current points and the next-reward points as the next
            // value.
            rewardsProgressBarView.setCurrentPoints(value);
            rewardsProgressBarView.setNextPoints(nextReward);

            // The next reward label text from the config is filled with placeholders through
            // AccountHelper.
            AccountHelper.fillPlaceholdersInView(model.getCustomerInfo().getNextRewardPointsLabel(), tvRewardPointsLabel);

            // Shows current points against the same maximum used for the percentage.
            tvRewardPointsView.setText(activity.getString(R.string.points_earned, currentPoints, maxValue));

            applyLayoutText(assets, tvRewardPointsLabel, model.getCustomerInfo().getNextPointsFont());
            applyLayoutText(assets, tvRewardPointsView, model.getCustomerInfo().getNextPointsFont());

            // Tier Progress Linear View
            if (!loyaltyProfile.getNextTier().getName().isEmpty()) {
                // Tier progress compares lifetime points with the next tier's points. For example,
                // 300 of 1200 shows 25, with 900 remaining.
                int tierPoints = loyaltyProfile.getLifetimePoints();
                int remainingTierPoints = loyaltyProfile.getNextTier().getPoints();
                // remainingValue is negative once lifetime points pass the tier threshold.
                int remainingValue = remainingTierPoints - tierPoints;
                int tier;
                // Above the threshold the bar is full; otherwise the percentage is truncated.
                if (tierPoints > remainingTierPoints) {
                    tier = 100;
                } else {
                    double progressToReward = ((double) tierPoints / (double) remainingTierPoints);
                    tier = (int) (progressToReward * 100);
                }
                tierProgressBarView.setStrokeWidth(40);
                tierProgressBarView.setFinishedStrokeColor(model.getCustomerInfo().getBarTintColor().toAndroidColor());
                tierProgressBarView.setUnfinishedStrokeColor(model.getCustomerInfo().getBarTrackColor().toAndroidColor());
                tierProgressBarView.setProgress(tier);
                tierProgressBarView.setCurrentPoints(tier);
                tierProgressBarView.setNextPoints(remainingValue);

                AccountHelper.fillPlaceholdersInView(model.getCustomerInfo().getNextTierPointsLabel(), tvTierPointsLabel);
                tvTierPointsView.setText(activity.getString(R.string.points_earned, tierPoints, remainingTierPoints));

                applyLayoutText(assets, tvTierPointsLabel, model.getCustomerInfo().getNextPointsFont());
                applyLayoutText(assets, tvTierPointsView, model.getCustomerInfo().getNextPointsFont());

            } else {
                // Without a next tier name the tier bar and its texts are hidden.
                tierProgressBarView.setVisibility(View.GONE);
                tvTierPointsLabel.setVisibility(View.GONE);
                tvTierPointsView.setVisibility(View.GONE);
            }
        }

        // "barcode" keeps only the account number, barcode and membership date in the profile
        // card.
        if (key.equalsIgnoreCase("barcode")) {
            bindAccountDetails(model, loyaltyProfile, tvAccountNoView, tvTierMembershipDateView, barcodeImageView);
            ivMerchantImage.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            layoutCircularProgress.setVisibility(View.GONE);
            tvCurrentPointsView.setVisibility(View.GONE);
            tvCurrentPointsLabelView.setVisibility(View.GONE);
            tvTotalPointsView.setVisibility(View.GONE);
            tvTotalPointsLabelView.setVisibility(View.GONE);
            tvTierStatusView.setVisibility(View.GONE);
            tvTierValueView.setVisibility(View.GONE);
            ivLoyaltyInfoIcon.setVisibility(View.GONE);
            tvRedeemPoints.setVisibility(View.GONE);
            layoutLinearProgress.setVisibility(View.GONE);
            cvRewardsView.setVisibility(View.GONE);
            cvPointsView.setVisibility(View.GONE);
        } else if (key.equalsIgnoreCase("linearpoints")) {
            ivMerchantImage.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            tvAccountNoView.setVisibility(View.GONE);
            barcodeImageView.setVisibility(View.GONE);
            tvTierMembershipDateView.setVisibility(View.GONE);
            layoutCircularProgress.setVisibility(View.GONE);
            tvCurrentPointsView.setVisibility(View.GONE);
            tvCurrentPointsLabelView.setVisibility(View.GONE);
            tvTotalPointsView.setVisibility(View.GONE);
            tvTotalPointsLabelView.setVisibility(View.GONE);
            tvTierStatusView.setVisibility(View.GONE);
            tvTierValueView.setVisibility(View.GONE);
            ivLoyaltyInfoIcon.setVisibility(View.GONE);
            tvRedeemPoints.setVisibility(View.GONE);

            cvRewardsView.setVisibility(View.GONE);
            cvPointsView.setVisibility(View.GONE);

            // "linearpoints" hides the profile details and adds separate bars. A tier bar appears
            // when a next tier is configured or the linear template is 2, and a reward bar unless
            // points are hidden or the template is 1. The bars are appended before the sections at
            // the end, so they appear above them.
            if (model.getCustomerInfo().getNextTier() != null || model.getCustomerInfo().getLinearTemplate() == 2) {
                // The tier bar's maximum is the remaining tier points plus current points, so the
                // bar fills as the user approaches the next tier.
                double limit = loyaltyProfile.getRemainingNextTierPoints() + loyaltyProfile.getCurrentPoints();
                renderPointsProgressBar(model.getCustomerInfo(), loyaltyProfile, limit, model.getCustomerInfo().getNextTierPointsLabel(), layoutWrapper);
            }
            if (!model.getCustomerInfo().getHidePoints() && model.getCustomerInfo().getLinearTemplate() != 1) {
                // The reward bar's maximum is next-reward points plus current points, with no
                // label.
                double limit = loyaltyProfile.getNextRewardPoints() + loyaltyProfile.getCurrentPoints();
                renderPointsProgressBar(model.getCustomerInfo(), loyaltyProfile, limit, null, layoutWrapper);
            }
        } else if (key.equalsIgnoreCase("gaugePoints")) {
            ivMerchantImage.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            tvAccountNoView.setVisibility(View.GONE);
            tvTierMembershipDateView.setVisibility(View.GONE);
            barcodeImageView.setVisibility(View.GONE);
            tvCurrentPointsView.setVisibility(View.GONE);
            tvCurrentPointsLabelView.setVisibility(View.GONE);
            tvTotalPointsView.setVisibility(View.GONE);
            tvTotalPointsLabelView.setVisibility(View.GONE);
            tvTierStatusView.setVisibility(View.GONE);
            tvTierValueView.setVisibility(View.GONE);
            ivLoyaltyInfoIcon.setVisibility(View.GONE);
            tvRedeemPoints.setVisibility(View.GONE);
            layoutLinearProgress.setVisibility(View.GONE);
            cvRewardsView.setVisibility(View.GONE);
            cvPointsView.setVisibility(View.GONE);
        } else if (key.equalsIgnoreCase("profile")) {
            cvRewardsView.setVisibility(View.GONE);
            cvPointsView.setVisibility(View.GONE);
        } else if (key.equalsIgnoreCase("rewards")) {
            // The configured header and empty message replace the inflated texts only when
            // non-empty.
            if (!model.getReward().getRewardsHeaderText().isEmpty()) {
                tvRewardLabelView.setText(model.getReward().getRewardsHeaderText());
            }
            applyLayoutText(assets, tvRewardLabelView, model.getReward().getRewardsHeaderFont());

            if (!model.getReward().getNoRewardsMessage().isEmpty()) {
                tvNoRewardsView.setText(model.getReward().getNoRewardsMessage());
            }
            applyLayoutText(assets, tvNoRewardsView, model.getReward().getNoRewardsMsgFont());
            // Build Loyalty Views and bind data to it.
            for (LoyaltyRewardsModel curReward : loyaltyProfile.getRewardsList()) {
                // One inflated row per reward, in list order.
                rewardsLayout.addView(renderRewardRow(curReward, model));
            }
            // The empty message is hidden as soon as one reward exists.
            if (loyaltyProfile.getRewardsList().size() > 0) {
               tvNoRewardsView.setVisibility(View.GONE);
            }
            // The rewards key shows only the rewards card.
            profileCard.setVisibility(View.GONE);
            cvPointsView.setVisibility(View.GONE);
        } else if (key.equalsIgnoreCase("activity")) {
            // The activity card header and empty message follow the same non-empty rule as
            // rewards.
            if (!model.getUserActivity().getActivityHeaderLabel().isEmpty()) {
                tvPointsLabelView.setText(model.getUserActivity().getActivityHeaderLabel());
            }
            applyLayoutText(assets, tvPointsLabelView, model.getUserActivity().getActivityHeaderFont());
            if (!model.getUserActivity().getNoTransactionMsg().isEmpty()) {
                tvNoPointsView.setText(model.getUserActivity().getNoTransactionMsg());
            }
            applyLayoutText(assets, tvNoPointsView, model.getUserActivity().getNoTransactionMsgFont());
            // Build Loyalty Views and bind data to it.
            for (LoyaltyActivityModel curPoint : loyaltyProfile.getTransactions().getActivityList()) {
                // One row per loyalty transaction in list order.
                pointsLayout.addView(renderActivityRow(curPoint, model));
            }
            // The empty message is hidden when there are transactions.
            if (loyaltyProfile.getTransactions().getActivityList().size() > 0) {
                tvNoPointsView.setVisibility(View.GONE);
            }
            cvRewardsView.setVisibility(View.GONE);
            profileCard.setVisibility(View.GONE);
        } else {
            // Any other key shows the full profile with account details; the point display type
            // chooses text values, the circular gauge or linear bars.
            bindAccountDetails(model, loyaltyProfile, tvAccountNoView, tvTierMembershipDateView, barcodeImageView);
            // TEXT and UNKNOWN hide both progress layouts. GRAPH keeps the circular gauge only,
            // and LINEAR keeps both progress layouts while hiding the point texts.
            switch(model.getCustomerInfo().getPointDispType()) {
                case TEXT:
                    layoutCircularProgress.setVisibility(View.GONE);
                    layoutLinearProgress.setVisibility(View.GONE);
                    break;
                case GRAPH:
                    tvCurrentPointsView.setVisibility(View.GONE);
                    tvCurrentPointsLabelView.setVisibility(View.GONE);
                    tvTotalPointsView.setVisibility(View.GONE);
                    tvTotalPointsLabelView.setVisibility(View.GONE);
                    layoutLinearProgress.setVisibility(View.GONE);
                    break;
                case LINEAR:
                    tvCurrentPointsView.setVisibility(View.GONE);
                    tvCurrentPointsLabelView.setVisibility(View.GONE);
                    tvTotalPointsView.setVisibility(View.GONE);
                    tvTotalPointsLabelView.setVisibility(View.GONE);
                    break;
                case UNKNOWN:
                    layoutCircularProgress.setVisibility(View.GONE);
                    layoutLinearProgress.setVisibility(View.GONE);
                    break;
            }
        }
        // All three sections are always appended; the key handling above decides which cards
        // inside them are visible.
        layoutWrapper.addView(loyaltyProfileLayout);
        layoutWrapper.addView(loyaltyRewardsLayout);
        layoutWrapper.addView(loyaltyActivityLayout);

        // The redeem button is added only when the config allows redeeming and current points
        // reach the redeem threshold, and only when the fragment handles button actions.
        if (model.getCustomerInfo().getHasRedeem() && loyaltyProfile.getCurrentPoints() >= model.getCustomerInfo().getPointsToRedeemRewards()) {
            // Add a redeem points button
            MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
            // REDEEMPOINTS action with default styling.
            ButtonConfig buttonConfig = new ButtonConfig.Builder().setLabel(activity.getString(R.string.redeem_loyalty)).setAction(ButtonConfig.Action.REDEEMPOINTS).setStyle(new StyleConfigModel.Builder().build()).build();
            if (fragment instanceof ButtonForm.ActionCallback) {
                final View form = new ButtonForm(activity, CalvaFenApplication.getInstance().getNotifyMeFacade(), (ButtonForm.ActionCallback) fragment, buttonConfig, mobileConfig, 14);
                layoutWrapper.addView(form);
            }
        }
        return layoutWrapper;
    }

    /**
     * Fills the account number and barcode, and the member since date. With
     * USE_LOYALTY_ID_AS_LOGIN the stored loyalty ID is both shown and encoded. Otherwise the
     * account number text is filled, and the barcode is only encoded when the profile has a
     * barcode type and showIdBarCode is set. Both a value and a type are needed to generate a
     * barcode.
     */
    private void bindAccountDetails(LoyaltyLayoutModel model, LoyaltyProfileModel loyaltyProfileModel, TextView tvAccountNoView, TextView tvTierMembershipDateView, ImageView barcodeImageView) {
        // Barcode
        String barCode = "";
        // An empty type prevents barcode generation below.
        String barCodeType = "";

        // The stored loyalty ID takes precedence over the profile's account number.
        if (AppPreferences.getFlag(AppPreferences.ConfigKey.USE_LOYALTY_ID_AS_LOGIN)) {
            barCode = AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID);
            if (!TextUtils.isEmpty(barCode)) {
                tvAccountNoView.setText(barCode);
                // With a loyalty ID the barcode type comes from the profile only when it is
                // non-empty.
                barCodeType = "";
                if (!TextUtils.isEmpty(loyaltyProfileModel.getLoyaltyIdBardCodeType())) {
                    barCodeType = loyaltyProfileModel.getLoyaltyIdBardCodeType();
                }
            } else {
                tvAccountNoView.setVisibility(View.GONE);
            }
        } else {
            // An empty account number hides the account view and leaves no barcode.
            if (!loyaltyProfileModel.getAccountNumber().isEmpty()) {
                AccountHelper.fillPlaceholdersInView(model.getCustomerInfo().getAccountNumberText(), tvAccountNoView);
                // Setting the barcode type and value here is what enables barcode generation
                // below.
                if (loyaltyProfileModel.getLoyaltyIdBardCodeType() != null && !loyaltyProfileModel.getLoyaltyIdBardCodeType().isEmpty() && model.getCustomerInfo().getShowIdBarCode()) {
                    // Setting the barcode type triggers barcode creation below
                    barCodeType = loyaltyProfileModel.getLoyaltyIdBardCodeType();
                    barCode = loyaltyProfileModel.getAccountNumber();
                }
            } else {
                tvAccountNoView.setVisibility(View.GONE);
            }
        }

        // The image view is made visible before the bitmap arrives; a null bitmap or an error
        // hides it again.
        if (!TextUtils.isEmpty(barCode) && !TextUtils.isEmpty(barCodeType)) {
            barcodeImageView.setVisibility(View.VISIBLE);
            // The barcode is generated on an I/O thread and delivered on the main thread.
            CalvaFenApplication.generateBarcodeAsync(barCodeType, barCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(barcodeImage -> {setBarcodeBitmap(barcodeImageView, barcodeImage);}, error -> hideBarcode(barcodeImageView, error));
        } else {
            barcodeImageView.setVisibility(View.GONE);
        }

        // Member since date
        if (!CalvaFenApplication.getInstance().formatEpochMillis(loyaltyProfileModel.getCurrentTier().getMemberSinceDate()).isEmpty()) {
            // The date is formatted twice, once for the emptiness check and once for display, and
            // placed into the view through AccountHelper placeholders.
            String memberSinceDateText = CalvaFenApplication.getInstance().formatEpochMillis(loyaltyProfileModel.getCurrentTier().getMemberSinceDate());
            AccountHelper.fillPlaceholdersInView(memberSinceDateText, tvTierMembershipDateView);
        } else {
            tvTierMembershipDateView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the view when generation produced no bitmap.
     */
    private static void setBarcodeBitmap(ImageView imageView, Bitmap barcodeImage) throws Exception {
        if (barcodeImage == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageBitmap(barcodeImage);
        }
    }

    /**
     * Any generation error hides the barcode view.
     */
    private static void hideBarcode(ImageView imageView, Throwable error) throws Exception {
        imageView.setVisibility(View.GONE);
    }

    // Renders one loyalty reward row
    private View renderRewardRow(final LoyaltyRewardsModel reward, final LoyaltyLayoutModel loyaltyLayoutModel) {

        // Inflates one reward row. Image-only rewards with a URL show just the image. Others show
        // the expiry date (when the model has dates), name, a formatted amount for non-zero
        // amounts, and a coupon link when the model allows it and a loyalty profile is present.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rewardsView = layoutInflater.inflate(R.layout.loyalty_rewards_row, null);
        LinearLayout rewardLayout = (LinearLayout) rewardsView.findViewById(R.id.reward_layout);
        NetworkImageView rewardImage = (NetworkImageView) rewardsView.findViewById(R.id.reward_image);
        // An image-only reward without a URL falls back to the text layout.
        if (reward.isImageOnly() && !TextUtils.isEmpty(reward.getRewardImageURL())) {
            rewardLayout.setVisibility(View.GONE);
            rewardImage.setDefaultImageResId(R.drawable.image_placeholder);
            rewardImage.setImageUrl(reward.getRewardImageURL(), ApiClient.getImageLoader());
        } else {
            TextView tvExpiresView = (TextView) rewardsView.findViewById(R.id.tv_expires);
            TextView tvRewardNameView = (TextView) rewardsView.findViewById(R.id.tv_rewardname);
            TextView tvAmountView = (TextView) rewardsView.findViewById(R.id.tv_amount);
            rewardImage.setVisibility(View.GONE);
            AssetManager assets = activity.getAssets();
            // Set expire date

            if (loyaltyLayoutModel != null && loyaltyLayoutModel.getReward().getHasDate()) {
                // The expiry text is the configured prefix, a space and the formatted expiry date.
                String dateLabel = loyaltyLayoutModel.getReward().getDatePrefixLabel();
                String expiryDate = CalvaFenApplication.getInstance().formatEpochMillis(reward.getExpiryDate());
                String dateText = dateLabel + " " + expiryDate;
                tvExpiresView.setText(dateText);
                applyLayoutText(assets, tvExpiresView, loyaltyLayoutModel.getReward().getExpDatePrefixFont());
                // The text size is set after applyLayoutText, so the expiry shows at 10 sp
                // whatever the configured font size.
                tvExpiresView.setTextSize(10);
            } else {
                tvExpiresView.setVisibility(View.GONE);
            }
            tvRewardNameView.setText(reward.getLabelText());
            // Set amount
            if (reward.getAmount() != 0) {
                // Amounts are formatted in the application's currency code. An amount of 0 leaves
                // the inflated text.
                tvAmountView.setText(CurrencyFormatter.formatCurrency(new BigDecimal(reward.getAmount()), Currency.getInstance(CalvaFenApplication.getCurrencyCode())));
            }

            // Redeemed Coupon View
            Optional<LoyaltyProfileModel> loyaltyProfile = CalvaFenApplication.getInstance().getLoyaltyProfile();
            // The coupon frame is visible only when the reward view is enabled and a loyalty
            // profile is present.
            final FrameLayout rewardsViewFrame = (FrameLayout) rewardsView.findViewById(R.id.rewards_view_frame);
            TextView redeemTextView = (TextView) rewardsView.findViewById(R.id.barcode_image);
            // Tapping the redeem text opens LoyaltyCouponActivity with the reward as the
            // "loyalty_reward" extra.
            if (loyaltyLayoutModel != null && loyaltyLayoutModel.getReward().showRewardView() && loyaltyProfile != null && loyaltyProfile.isPresent()) {
                rewardsViewFrame.setVisibility(View.VISIBLE);
                redeemTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent loyaltyCouponIntent = new Intent(activity, LoyaltyCouponActivity.class);
                        loyaltyCouponIntent.putExtra("loyalty_reward", reward);
                        activity.startActivity(loyaltyCouponIntent);
                    }
                });
            } else {
                rewardsViewFrame.setVisibility(View.GONE);
            }
            // The reward name font is applied only when a layout model was provided.
            if (loyaltyLayoutModel != null) {
                applyLayoutText(assets, tvRewardNameView, loyaltyLayoutModel.getReward().getRewardIdFont());
            }
        }
        return rewardsView;
    }

    // Render Loyalty points activity view in the Rows. used in the Loyalty Rendered cell layout.
    private View renderActivityRow(final LoyaltyActivityModel point,final LoyaltyLayoutModel loyaltyLayoutModel) {
        // Inflates one activity row with description, formatted date and points, styled from the
        // model when one is given.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowItem =  layoutInflater.inflate(R.layout.row_item_loyalty_points, null);
        TextView tvDescription = (TextView) rowItem.findViewById(R.id.tv_description);
        TextView tvDate = (TextView) rowItem.findViewById(R.id.tv_date);
        TextView tvPoints = (TextView) rowItem.findViewById(R.id.tv_points);
        tvDescription.setText(point.getDescription());
        tvDate.setText(CalvaFenApplication.getInstance().formatEpochMillis(point.getDate()));
        // Points are shown as a plain integer.
        tvPoints.setText(Integer.toString(point.getPoints()));

        // Without a model, the inflated default text styles remain.
        if (loyaltyLayoutModel != null) {
            AssetManager assets = activity.getAssets();
            applyLayoutText(assets, tvDescription, loyaltyLayoutModel.getUserActivity().getTransactionTypeFont());
            applyLayoutText(assets, tvDate, loyaltyLayoutModel.getUserActivity().getTransactionDateFont());
            applyLayoutText(assets, tvPoints, loyaltyLayoutModel.getUserActivity().getTransactionPointsFont());
        }

        return rowItem;
    }

    /**
     * A missing event renders an empty view. Otherwise the cell shows the event's image and
     * description, opens the event on tap and is named "EVENT " plus its ID.
     */
    private View renderEventCell(final EventModel event, boolean fullWidth, boolean isGridColumn, String altText, boolean needsAltText) {
        if (event == null) {
            return createEmptyView();
        } else {
            return createCellBuilder(fullWidth, isGridColumn)
                    .setFooterText(event.getDescription())
                    .addMedia(event.getImageUrl(), "IMAGE", altText, needsAltText)
                    .setOnClickListener(new EventClickListener(activity, eventTracker, event))
                    .setTestName("EVENT " + event.getId())
                    .build();
        }
    }

    /**
     * Invalid or missing products render empty. A rendered summary sets wrapHeightPending, so the
     * enclosing row wraps its height.
     */
    private View renderProductSummary(final com.calvafen.mobile.consumer.product.Product2 product) {
        if (product == null || !product.isValid()) {
            return createEmptyView();
        }
        // The flag is set per summary, and buildRows clears it after the row is added.
        wrapHeightPending = true;

        ProductClickListener clickListener = new ProductClickListener(activity, eventTracker, product);

        ProductSummaryGridView summaryView = new ProductSummaryGridView(activity);
        summaryView.setProduct(product);
        summaryView.setOnClickListener(clickListener);
        // The tag identifies the product view as "PRODUCT " plus its product ID.
        summaryView.setTag("PRODUCT " + product.getProductID());

        return summaryView;
    }

    /**
     * A missing promotion renders an empty view. Otherwise the cell shows the promotion image,
     * uses the title as footer and opens the promotion on tap.
     */
    private View renderPromotionCell(final Promotion promotion, boolean fullWidth, boolean isGridColumn, String altText, boolean needsAltText) {
        if (promotion == null) {
            return createEmptyView();
        } else {
            return createCellBuilder(fullWidth, isGridColumn)
                    .setFooterText(promotion.getTitle())
                    .addMedia(promotion.getImageUrl(), "IMAGE", altText, needsAltText)
                    .setOnClickListener(new PromotionClickListener(activity, eventTracker, promotion))
                    .setTestName("PROMOTION " + promotion.getPromotionId())
                    .build();
        }
    }


    /**
     * Renders the stored promotion list either as full-width list views or as two-per-row grid
     * cells. In grid mode the fullWidth argument is passed on as the cells' grid-column flag, and
     * the cells are never full width.
     */
    private View renderPromotionGrid(int limit, boolean isList, boolean fullWidth, String altText, boolean needsAltText) {
        LinearLayout layout = new LinearLayout(activity);

        // List rows use the promotion's own view with 3 px side and 10 px vertical margins.
        if (isList) {
            for (int i = 0; i < limit && i < promotionList.size(); i++) {
                final Promotion promotion = promotionList.get(i);

                // Each list cell gets a promotion click listener.
                final View cell = promotion.getView(activity, false, null, true);

                cell.setOnClickListener(new PromotionClickListener(activity, eventTracker, promotion));

                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                cellParams.setMargins(3, 10, 3, 10);
                layout.addView(cell, cellParams);
            }
        } else {
            // Horizontal Grid
            for (int i = 0; (i < limit && i < promotionList.size() - 1); i = i + 2) {
                // Grid rows advance two at a time while the starting index is below the limit. A
                // limit of 3 therefore still shows four promotions, and an odd final promotion is
                // dropped.
                final View cellA = renderPromotionCell(promotionList.get(i), false, fullWidth, altText, needsAltText);
                // The second cell of each pair uses the same alt text settings as the first.
                final View cellB = renderPromotionCell(promotionList.get(i + 1), false, fullWidth, altText, needsAltText);

                // Create outer layout
                View outerLayout = renderSplit(cellA, 1, cellB, 1, LinearLayout.HORIZONTAL);
                // Each grid row is half the screen width tall.
                outerLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.screenWidth() / 2));

                layout.addView(outerLayout);
            }
        }

        layout.setLayoutParams(new ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT));
        layout.setPadding(8, 8, 8, 8);
        layout.setOrientation(LinearLayout.VERTICAL);

        return layout;
    }

    /**
     * Renders the products of one search group, one per row in list mode or two per row in grid
     * mode, with each row 300 dp tall. An unknown searchId yields an empty list from the multimap,
     * so nothing is added. Each summary also sets wrapHeightPending, which makes the enclosing row
     * wrap.
     */
    private View renderProductGrid(int limit, String searchId, boolean isList, boolean fullWidth) {
        LinearLayout layout = new LinearLayout(activity);
        log.debug(searchId + ":" + productsBySearch.get(searchId).size());
        // This local value shadows the row height field.
        int cellHeight = ViewUtils.dpToPx(300, activity);

        List<com.calvafen.mobile.consumer.product.Product2> productsToLayout = productsBySearch.get(searchId);

        if (isList) {
            // List layout is a single column
            for (int i = 0; i < limit && i < productsToLayout.size(); i++) {
                // Product summaries without params fill the width before their height is fixed.
                final View productCell = renderProductSummary(productsToLayout.get(i));
                ViewGroup.MarginLayoutParams orig = (ViewGroup.MarginLayoutParams) productCell.getLayoutParams();

                // Apply fixed cell height
                LinearLayout.LayoutParams cellParams;
                if (orig == null) {
                    cellParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                } else {
                    cellParams = new LinearLayout.LayoutParams(orig);
                }
                // The fixed 300 dp height replaces whatever height the summary had.
                cellParams.height = cellHeight;
                productCell.setLayoutParams(cellParams);

                layout.addView(productCell);
            }
        } else {
            // Grid layout
            for (int i = 0; (i < limit && i < productsToLayout.size() - 1); i = i + 2) {
                // Pairs advance by two, and an odd final product is dropped, as in the promotion
                // grid.
                final com.calvafen.mobile.consumer.product.Product2 promoA = productsToLayout.get(i);
                final com.calvafen.mobile.consumer.product.Product2 promoB = productsToLayout.get(i + 1);

                final View cellA = renderProductSummary(promoA);
                final View cellB = renderProductSummary(promoB);

                // Create outer layout
                View outerLayout = renderSplit(cellA, 1, cellB, 1, LinearLayout.HORIZONTAL);
                // renderSplit already set MATCH_PARENT params, so they are copied and only the
                // height is replaced.
                ViewGroup.MarginLayoutParams orig = (ViewGroup.MarginLayoutParams) outerLayout.getLayoutParams();

                // Apply fixed cell height
                LinearLayout.LayoutParams outerCellParams;
                if (orig == null) {
                    outerCellParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                } else {
                    outerCellParams = new LinearLayout.LayoutParams(orig);
                }
                // Each pair row uses the fixed 300 dp height.
                outerCellParams.height = cellHeight;
                outerLayout.setLayoutParams(outerCellParams);

                layout.addView(outerLayout);
            }
        }

        layout.setLayoutParams(new ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT));
        layout.setLayoutParams(new ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // Product grids have no padding, unlike the 8 px used for promotion and event grids.
        layout.setPadding(0, 0, 0, 0);
        layout.setOrientation(LinearLayout.VERTICAL);

        return layout;
    }

    /**
     * Renders the stored event list as bound list views or as two-per-row grid cells; odd final
     * events are dropped, and the limit applies to the starting index of each pair.
     */
    private View renderEventGrid(int limit, boolean isList, boolean fullWidth, String altText, boolean needsAltText) {
        LinearLayout layout = new LinearLayout(activity);

        if (isList) {
            for (int i = 0; i < limit && i < eventList.size(); i++) {
                final EventModel event = eventList.get(i);
                // List rows use the event's own bound view with an event click listener.
                final View cell = event.bindListView(activity, false, null);
                cell.setOnClickListener(new EventClickListener(activity, eventTracker, event));

                layout.addView(cell);
            }
        } else {
            // Same pairing and limit rule as the promotion grid.
            for (int i = 0; (i < limit && i < eventList.size() - 1); i = i + 2) {
                final View cellA = renderEventCell(eventList.get(i), false, fullWidth, altText, needsAltText);
                final View cellB = renderEventCell(eventList.get(i + 1), false, fullWidth, altText, needsAltText);

                // Create outer layout
                View outerLayout = renderSplit(cellA, 1, cellB, 1, LinearLayout.HORIZONTAL);
                // Each grid row is half the screen width tall.
                outerLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.screenWidth() / 2));

                layout.addView(outerLayout);
            }
        }

        layout.setLayoutParams(new ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT));
        layout.setPadding(8, 8, 8, 8);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Dividers are requested between children with 15 px padding.
        layout.setDividerPadding(15);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        return layout;
    }
}
