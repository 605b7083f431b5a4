/*
 * Tracks which value the user has picked for each variant option, such as color or size, and
 * narrows a product list to those whose JSON attributes match every pick. setVariants supplies the
 * option values and products, preselects options with a single value, then recomputes availability
 * and refreshes the registered option views. Each view change goes through selectOption, which
 * records or clears the pick, may reset conflicting picks through narrowOptions, sends an
 * analytics event for user picks that match a product, applies a parsed denomination price to
 * matching products, then recomputes availability, refreshes views and runs selection listeners.
 * getSelectionState and canAddToCart read the shared selectedOptions map to decide whether exactly
 * one product is chosen.
 */
package com.calvafen.mobile.consumer.variantselection;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PdpTemplateId;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsManager;
import com.calvafen.mobile.consumer.views.swatches.AbstractVariantOptionSelectorView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VariantSelector {

    private final static Logger LOG = new Logger(VariantSelector.class);
    /**
     * Option key whose view is hidden when it offers exactly one value, just as views with no
     * values are.
     */
    private final String deliveryTypeKey = "DeliveryType";
    /**
     * Null until a denomination value parses as a number; once set, it is reapplied to the
     * matching products after every later selection, not only denomination ones.
     */
    private Double giftCardPrice;

    /**
     * Keyed by option key; refreshOptionViews walks only this map, so options without a registered
     * view are never shown or synced.
     */
    private Map<String, AbstractVariantOptionSelectorView> variantViews = Maps.newHashMap();

    private List<Product2> products = Lists.newArrayList();
    /**
     * Option key to the chosen value; an absent key means the option is unselected. Values are
     * compared with product JSON ignoring case.
     */
    private Map<String, String> selectedOptions = Maps.newHashMap();
    /**
     * All possible values per option key; its key set decides which options must be picked.
     * setVariants replaces it, and updateVariantOptions mutates the VariantValue objects inside
     * it.
     */
    private ArrayListMultimap<String, VariantValue> optionValues = ArrayListMultimap.create();
    private List<Runnable> selectionListeners = Lists.newLinkedList();
    private Map<String, String> optionLabels = Maps.newHashMap();

    public VariantSelector() {
    }

    /**
     * @param optionKey   The name of the variant, e.g. Size, Color
     * @param optionLabel the label to display in the spinner prompt, e.g. "Size"
     * @param view        The actual view
     */
    public void addOptionView(final String optionKey, String optionLabel, final AbstractVariantOptionSelectorView view) {
        variantViews.put(optionKey, view);
        optionLabels.put(optionKey, optionLabel);
        view.setVariantTitle(optionLabel);
        // Every change reported by the view is passed to selectOption with interactedWith true, so
        // it counts as user interaction and can send analytics.
        view.setSelectedRunnable(
                new Runnable() {
                    @Override
                    public void run() {
                        selectOption(optionKey, view.getSelectedVariantOption(), true);
                    }
                }
        );
    }

    public boolean hasProducts() {
        return !products.isEmpty();
    }

    /**
     * Also true when optionValues is empty; it does not check that the picks match any product.
     */
    public boolean hasAllOptionsSelected() {
        for (final Map.Entry<String, Collection<VariantValue>> optionKey : optionValues.asMap().entrySet()) {
            if (!selectedOptions.containsKey(optionKey.getKey()))
                return false;
        }
        return true;
    }

    /**
     * Selects the options of the given product.
     * @param chosenProduct
     * @param allOptions Should we apply all the options, or just color?
     */
    public void onProductChosen(final Product2 chosenProduct, final boolean allOptions) {
        // With allOptions, the product's attribute is written straight into selectedOptions for
        // every option key, bypassing selectOption, so no narrowing, analytics, price update or
        // listeners run; otherwise only Color goes through selectOption as a non-user pick.
        if (allOptions) {
            for (final Map.Entry<String, Collection<VariantValue>> optionKeyVariants : optionValues.asMap().entrySet()) {
                final String optionKey = optionKeyVariants.getKey();
                selectedOptions.put(optionKey, chosenProduct.getAttrValue(optionKey));
            }
        } else {
            selectOption("Color", Optional.of(chosenProduct.getAttrValue("Color")), false);
        }
        updateVariantOptions();
        refreshOptionViews();
    }

    /**
     * @param optionKey
     * @param optionValue
     * @param interactedWith    Did this selection result from user interaction
     */
    private void selectOption(final String optionKey, final Optional<String> optionValue, boolean interactedWith) {
        // An absent or empty value is treated as clearing this option's pick.
        if (optionValue.isPresent() && !TextUtils.isEmpty(optionValue.get())) {
            selectedOptions.put(optionKey, optionValue.get());
            // See if we have matching products
            final List<Product2> matchingProducts = filterProducts(selectedOptions, products);
            // Example: Color=Red is picked and the user picks Size=XL, but no red XL exists;
            // narrowOptions keeps Size=XL and picks the first color that has an XL product.
            if (matchingProducts.isEmpty()) {
                // User has selected an impossible combination. Start over with the new key
                narrowOptions(optionKey, optionValue.get());

            } else {
                // We have a product
                final Product2 selectedProduct = matchingProducts.get(0);
                final String selectedOptionLabel = selectedProduct.getVariantGroupId() + " " + optionKey + ": " + optionValue.get();
                if (!selectedOptionLabel.isEmpty()) {
                    final Map<Object, Object> analyticsParams = new HashMap<>();
                    analyticsParams.put(AnalyticsParam.SET_OPTION, selectedOptionLabel);

                    // Builds ";<productID>;1;<price to 2 decimals>", e.g. ";123;1;19.99"; merchant
                    // IDs with the configured prefix get two more semicolons appended.
                    String productsTag = ";" + selectedProduct.getProductID() + ";1;" + AnalyticsManager.formatDecimal(selectedProduct.getPriceBigDecimal(), 2);
                    if (AppPreferences.getConfigString(AppPreferences.ConfigKey.MERCHANT_ID).startsWith("EXAMPLEMERCHANT")) {
                        productsTag += ";;";
                    }

                    analyticsParams.put(AnalyticsParam.PRODUCTS_TAG, productsTag);

                    analyticsParams.put(AnalyticsParam.CATEGORY_PROP1, ""); //Leave blank
                    analyticsParams.put(AnalyticsParam.CATEGORY_PROP2, ""); //Leave blank
                    analyticsParams.put(AnalyticsParam.CATEGORY_PROP3, ""); //Leave blank
                    analyticsParams.put(AnalyticsParam2.PAGENAME_VAR, "");

                    // Programmatic picks, such as from onProductChosen, send no event.
                    if (interactedWith) {
                        String pageCat = "PRODUCT_DETAIL";
                        // selectedOptions is already updated here, so the breadcrumb uses the
                        // product name only when the new selection resolves to exactly one
                        // product; otherwise the default page category is kept.
                        if (getSelectedProduct() != null && getSelectedProduct().isPresent())
                            pageCat = AbstractLoggingActivity.buildBreadcrumb(getSelectedProduct().get().getName());

                        analyticsParams.put(AnalyticsParam.PAGE_CATEGORY_VALUE, pageCat);

                        // Color picks record the bare value; other options record "key: value".
                        if ("color".equalsIgnoreCase(optionKey)) {
                            analyticsParams.put(AnalyticsParam2.SELECTED_PRODUCT_SIZE_COLOR, optionValue.get());
                            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent(pageCat, AnalyticsCategory.PRODUCT, EventAction.SET_OPTION_COLOR, selectedOptionLabel, 0), analyticsParams);
                        } else {
                            analyticsParams.put(AnalyticsParam2.SELECTED_PRODUCT_SIZE_COLOR, optionKey + ": " + optionValue.get());
                            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent(pageCat, AnalyticsCategory.PRODUCT, EventAction.SET_OPTION_OTHERS, selectedOptionLabel, 0), analyticsParams);
                        }
                    }
                }
            }
        } else {
            // No value selected
            selectedOptions.remove(optionKey);
        }

        // If a denomination option is selected, copy its price/value to all matching products.
        if ("denomination".equalsIgnoreCase(optionKey) && optionValue.isPresent()) {
            // Strips the application's currency symbol and parses the rest, e.g. "$25" becomes
            // 25.0 when the symbol is "$"; text that does not parse leaves giftCardPrice
            // unchanged.
            try {
                giftCardPrice = Double.parseDouble(
                        optionValue.get().
                                replace(CalvaFenApplication.getInstance().resolveCurrency((JSONObject) null).getSymbol(), "")
                );
                // Uses the selection after this change, including any narrowing above.
                for (Product2 product : getMatchingProducts()) {
                    product.setGiftCardPrice(giftCardPrice);
                }
            } catch (NumberFormatException e) {
                //Not a number---nothing more to do.
            }
        } else if (giftCardPrice != null) {
            for (Product2 product : getMatchingProducts()) {
                product.setGiftCardPrice(giftCardPrice);
            }
        }

        // Availability is recomputed before views refresh so they receive current flags; listeners
        // run last so they see the final state.
        updateVariantOptions();
        refreshOptionViews();
        for (Runnable listener : selectionListeners) {
            listener.run();
        }
    }

    /**
     * For each value of each option, it tries the current selection with that option replaced by
     * the value; the value is available when any product matches, and inventory is the sum over
     * matches with null or negative counts taken as zero. Example: with Color=Red picked, Size=M
     * is available with online stock 5 if two red M products hold 3 and 2.
     */
    private void updateVariantOptions() {
        LOG.debug("Updating variant options");
        // For each option value, find the products matching the current selection with that value
        for (final Map.Entry<String, Collection<VariantValue>> optionKeyVariants : optionValues.asMap().entrySet()) {
            for (final VariantValue variantValue : optionKeyVariants.getValue()) {
                // Works on a copy so the trial value never leaks into selectedOptions; replacing
                // the key means an option's own pick does not restrict its own values.
                final Map<String, String> variantGroupSelections = Maps.newHashMap(selectedOptions);
                variantGroupSelections.put(optionKeyVariants.getKey(), variantValue.getValue());
                final List<Product2> matchingProduct = filterProducts(variantGroupSelections, products);

                boolean available = !matchingProduct.isEmpty();
                int onlineInventory = 0;
                int storeInventory = 0;

                //Sum up inventory for all matching products
                for (Product2 matchingProd : matchingProduct) {
                    storeInventory += matchingProd.getStoreInventory() != null && matchingProd.getStoreInventory() >= 0 ? matchingProd.getStoreInventory() : 0;
                    onlineInventory += matchingProd.getOnlineInventory() != null && matchingProd.getOnlineInventory() >= 0 ? matchingProd.getOnlineInventory() : 0;
                }
                variantValue.setAvailability(available, onlineInventory, storeInventory);
            }
        }
    }

    /**
     * Gives each view a fresh copy of its values, hides views with nothing to choose (for the
     * swatches-top-image template only the view's text area when it has one), then syncs the
     * view's highlighted value with selectedOptions.
     */
    private void refreshOptionViews() {
        for (final Map.Entry<String, AbstractVariantOptionSelectorView> variantEntry : variantViews.entrySet()) {
            final String variantGroupKey = variantEntry.getKey();
            final AbstractVariantOptionSelectorView view = variantEntry.getValue();

            // Pass the view its own copy of the values
            final List<VariantValue> variantValues = Lists.newArrayList(optionValues.get(variantGroupKey));
            view.setVariantOptions(variantValues);

            if (variantValues.isEmpty() || (variantGroupKey.equalsIgnoreCase(deliveryTypeKey) && variantValues.size()==1)) {
                if (MobileConfigManager.getInstance().getConfig().getPdpLayout().getTemplateId() == PdpTemplateId.pdpSwatchesTopImageV2
                        && view.findViewById(R.id.text_area) != null) {
                    view.findViewById(R.id.text_area).setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            final String optionValue = selectedOptions.get(variantGroupKey);
            if (!TextUtils.isEmpty(optionValue)) {
                view.setSelectedVariantOption(optionValue);
            } else {
                view.clearSelectedVariantOption();
            }
        }
    }

    /**
     * Keeps only the initial pick, then, in optionValues key order, gives each other option the
     * first value that still matches a product together with the picks made so far; an option with
     * no such value stays unselected, and earlier options constrain later ones.
     */
    private void narrowOptions(final String initialOptionKey, final String initialOptionValue) {
        selectedOptions.clear();
        selectedOptions.put(initialOptionKey, initialOptionValue);
        for (final Map.Entry<String, Collection<VariantValue>> optionKeyVariants : optionValues.asMap().entrySet()) {
            if (!selectedOptions.containsKey(optionKeyVariants.getKey())) {
                for (final VariantValue variantValue : optionKeyVariants.getValue()) {
                    final Map<String, String> variantSelectionState = Maps.newHashMap(selectedOptions);
                    variantSelectionState.put(optionKeyVariants.getKey(), variantValue.getValue());
                    final List<Product2> matchingProduct = filterProducts(variantSelectionState, products);
                    if (!matchingProduct.isEmpty()) {
                        selectedOptions.put(optionKeyVariants.getKey(), variantValue.getValue());
                        break; // Choose the first option that matches a product.
                    }
                }
            }
        }
    }

    /**
     * Labels follow optionValues key order; an option without a registered view contributes null.
     */
    public List<String> getUnselectedOptionLabels() {
        List<String> unselected = new ArrayList<>();
        for (String optionKey : optionValues.keySet()) {
            if (!selectedOptions.containsKey(optionKey)) {
                unselected.add(optionLabels.get(optionKey));
            }
        }
        return unselected;
    }

    /**
     * Same order as getUnselectedOptionLabels, so index 0 of both lists names the same option,
     * which canAddToCart relies on.
     */
    public List<String> getUnselectedOptionKeys() {
        List<String> unselected = Lists.newArrayList();
        for (String optionKey : optionValues.keySet()) {
            if (!selectedOptions.containsKey(optionKey)) {
                unselected.add(optionKey);
            }
        }
        return unselected;
    }

    /**
     * Returns a new list on each call; an empty selection matches every product.
     */
    public List<Product2> getMatchingProducts() {
        return filterProducts(selectedOptions, products);
    }

    public void addSelectionListener(Runnable runnable) {
        selectionListeners.add(runnable);
    }

    public Optional<Product2> getSelectedProduct() {
        // VARIANT_SELECTED requires exactly one match, so get(0) is that product.
        return getSelectionState() == VariantSelectionState.VARIANT_SELECTED ? Optional.of(getMatchingProducts().get(0)) : Optional.<Product2>absent();
    }

    /**
     * Checks run in order: any unpicked option wins before missing products are reported, and zero
     * matches as well as several matches give TOO_MANY_MATCHES.
     */
    public VariantSelectionState getSelectionState() {
        if (!getUnselectedOptionLabels().isEmpty()) {
            return VariantSelectionState.OPTIONS_UNSELECTED;
        } else if (!hasProducts()) {
            return VariantSelectionState.VARIANTS_NOT_SET;
        } else if (getMatchingProducts().size() != 1) {
            return VariantSelectionState.TOO_MANY_MATCHES;
        } else {
            return VariantSelectionState.VARIANT_SELECTED;
        }
    }

    /**
     * Throws on an empty collection; setVariants only passes collections of size one.
     */
    private static <T> T firstElement(final Collection<T> collection) {
        return collection.iterator().next();
    }

    /**
     * Stores both arguments as given and does not clear earlier picks, so picks for keys still
     * present carry over; options with a single value are preselected before availability and
     * views are updated.
     */
    public void setVariants(ArrayListMultimap<String, VariantValue> selectableVariants, List<Product2> products) {
        this.products = products;
        this.optionValues = selectableVariants;
        // Preselect options that have only one value
        for (final Map.Entry<String, Collection<VariantValue>> optionKeyVariants : selectableVariants.asMap().entrySet()) {
            if (optionKeyVariants.getValue().size() == 1) {
                selectedOptions.put(optionKeyVariants.getKey(), firstElement(optionKeyVariants.getValue()).getValue());
            }
        }

        updateVariantOptions();
        refreshOptionViews();
    }

    /**
     * A product matches when each selection entry equals its JSON field ignoring case; a missing
     * field reads as an empty string through optString, so it never matches a non-empty value.
     */
    private static List<Product2> filterProducts(Map<String, String> selection, final List<Product2> products) {
        final List<Product2> matches = new ArrayList<>();
        for (final Product2 product : products) {
            boolean matches_ = true;
            for (final Map.Entry<String, String> selectionEntry : selection.entrySet()) {
                if (!product.getJson().optString(selectionEntry.getKey()).equalsIgnoreCase(selectionEntry.getValue())) {
                    matches_ = false;
                    break;
                }
            }
            if (matches_) {
                matches.add(product);
            }
        }
        return matches;
    }

    /**
     * Returns true when one variant is selected, or when the only unpicked option is denomination
     * and allowSelectionDenominationGiftCard is set; otherwise false, with a toast unless
     * suppressMessages. The format receives the first unpicked label, e.g. "Select %s" with
     * "Size".
     */
    public boolean canAddToCart(boolean suppressMessages, boolean allowSelectionDenominationGiftCard, String msgFormatVariantOptionNotSelected) {

        boolean canAddToCart = false;
        if(getSelectionState() == VariantSelectionState.VARIANT_SELECTED) {
            canAddToCart = true;

        } else {
            switch (getSelectionState()) {

                case OPTIONS_UNSELECTED:
                    // The size check comes before get(0), so the key list is never read when
                    // empty.
                    if (getUnselectedOptionLabels().size() == 1 && "denomination".equalsIgnoreCase(getUnselectedOptionKeys().get(0)) && allowSelectionDenominationGiftCard) {
                        // Only the denomination is unselected; allow the add.
                        canAddToCart = true;
                    } else if(suppressMessages){
                        //now let's suppress messages.
                        canAddToCart = false;
                        break;
                    } else {
                        ToastUtils.showToast(String.format(msgFormatVariantOptionNotSelected, getUnselectedOptionLabels().get(0)));
                    }
                    break;

                case VARIANTS_NOT_SET:
                    // Variant data has not been loaded
                    LOG.debug("SnapStyleUser tried to add item to cart without variants being loaded");
                    if(suppressMessages) break;

                    ToastUtils.showToast(R.string.ui_product_detail_data_loading_err);
                    break;

                // This state also covers zero matches, which is what the log text describes.
                case TOO_MANY_MATCHES:
                    LOG.wtf("Variant options fully specified, but no variants match");
                    if(suppressMessages) break;
                    ToastUtils.showGenericError();
                    break;

                default:
                    LOG.wtf("Unknown variant selection state: " + getSelectionState());
                    if(suppressMessages) break;
                    ToastUtils.showGenericError();
                    break;
            }
        }

        return canAddToCart;
    }
}
