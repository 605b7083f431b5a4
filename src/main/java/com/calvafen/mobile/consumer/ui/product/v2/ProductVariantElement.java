/*
 * Builds the variant-selection section of a product screen as a vertical layout: one selector view
 * per option group, then gift card preview and custom amount views, and on demand a form of custom
 * fields read from the product. bindProduct must run first, because it stores the product that
 * buildCustomFieldForms reads and registers each selector with the shared VariantSelector. User
 * input flows back through the ProductSectionListener. Typing an amount clears the denomination
 * selection. Spinner changes and validation store the collected custom fields in selectedOptions
 * and pass that array on, and the gift card preview shows recipient lines from it.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.product.Product2.CustomField;
import com.calvafen.mobile.consumer.product.ProductVariants;
import com.calvafen.mobile.consumer.product.VariantOption;
import com.calvafen.mobile.consumer.variantselection.VariantSelector;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.views.form.ActivatableFormInput;
import com.calvafen.mobile.consumer.views.form.FormConfigParser;
import com.calvafen.mobile.consumer.views.form.FormInput;
import com.calvafen.mobile.consumer.views.form.spinner.SpinnerFormElement;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldFormElement;
import com.calvafen.mobile.consumer.views.swatches.AbstractVariantOptionSelectorView;
import com.calvafen.mobile.consumer.views.swatches.VariantOptionSwatcheSelectorView;
import com.calvafen.mobile.consumer.views.swatches.recyclerview.SwatchesHorizontalScrollRecyclerview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProductVariantElement extends LinearLayout {

    private final ProductSwatchDetails layoutConfig;
    private ProductSectionFactory.ProductSectionListener listener;

    /**
     * Chosen once in the constructor; it decides which selector view class addVariantGroup creates
     * for every group.
     */
    private enum LayoutMode {
        SCROLLABLE,
        SWATCH
    }

    private final Context context;
    private LayoutMode layoutMode;

    // Gift card field handling
    private final View giftCardView;
    private final View giftCardContainer;
    private final View customAmountView;
    private final View customAmountContainer;
    private final LinearLayout giftCardLayout;
    private final TextView currencyTextView;
    private final EditText giftCardEditText;

    // Custom field forms
    private CustomField[] selectedOptions = new CustomField[0];
    /**
     * Every form input created by buildCustomFieldForms, in creation order; clearFormValues and
     * validateCustomFields walk this list.
     */
    private List<FormInput> formElements = new ArrayList<>();
    private LinearLayout customFieldsContainer;

    /**
     * Set only for the group named denomination; the custom amount logic clears and relabels this
     * view.
     */
    private AbstractVariantOptionSelectorView selectedVariantView;
    private VariantSelector variantsModel;

    private Product2 product;

    public ProductVariantElement(Context context, VariantSelector variantsModel,
                                 ProductSwatchDetails layoutConfig, ProductSectionFactory.ProductSectionListener listener) {
        super(context);
        this.setOrientation(VERTICAL);
        this.variantsModel = variantsModel;
        this.context = context;
        this.layoutConfig = layoutConfig;
        this.listener = listener;
        // Exact, case-sensitive match: only "SWATCH" picks swatch mode, and any other string,
        // including "swatch", gives SCROLLABLE. A null display style throws here.
        layoutMode = layoutConfig.getDisplayStyle().equals("SWATCH") ? LayoutMode.SWATCH : LayoutMode.SCROLLABLE;

        // Inflated once with no parent and reused; bindProduct adds it to this layout only for
        // products that have gift card fields.
        giftCardView = inflate(context, R.layout.layout_gift_card_filled, null);
        giftCardContainer = giftCardView.findViewById(R.id.layout_gift_card_container);
        giftCardLayout = (LinearLayout) giftCardView.findViewById(R.id.layout_gift_card);
        // Tapping the recipient preview asks the listener to refresh the section.
        giftCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRefresh();
            }
        });

        customAmountView = inflate(context, R.layout.layout_gift_card_custom_amount, null);
        customAmountContainer = customAmountView.findViewById(R.id.gift_card_custom_container);
        giftCardEditText = (EditText) customAmountView.findViewById(R.id.gift_card_edittext);
        giftCardEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs first so that an entered amount replaces the denomination selection before
                // the refresh check below.
                updateCustomAmountText(s.toString());

                Product2 giftCardProduct = null;
                // Picks the first matching product that has readable custom fields and hands it
                // the current selectedOptions as its request fields.
                for (Product2 product2 : variantsModel.getMatchingProducts()) {
                    if (product2.getCustomFieldsForReading() != null && product2.getCustomFieldsForReading().size() > 0) {
                        product2.setCustomFieldsForRequest(selectedOptions);
                        giftCardProduct = product2;
                        break;
                    }
                }
                // Refreshes only when all of these hold: the text is non-empty, the selector
                // allows adding to cart, such a product was found, and that product reports no
                // request fields after the assignment above. An empty string, as set by
                // clearCustomAmount, never refreshes.
                if (!s.toString().isEmpty()
                        && variantsModel.canAddToCart(true, giftCardEditText != null && !giftCardEditText.getText().toString().isEmpty(),
                        getResources().getString(R.string.ui_product_detail_variant_unselected_err))
                        && giftCardProduct != null && (giftCardProduct.getCustomFieldsForRequest() == null
                        || giftCardProduct.getCustomFieldsForRequest().length == 0)) {
                    listener.onRefresh();
                }
            }
        });
        currencyTextView = (TextView) customAmountView.findViewById(R.id.gift_card_custom_currency);
        if (currencyTextView != null) {
            // The cast on null selects the JSONObject overload of resolveCurrency, whose currency
            // symbol labels the amount field.
            currencyTextView.setText(CalvaFenApplication.getInstance().resolveCurrency((JSONObject) null).getSymbol());
        }
    }

    public void clearCustomAmount() {
        // Clears the typed amount only while a denomination is selected. The resulting empty text
        // makes afterTextChanged leave the selection alone and skip the refresh.
        if (giftCardEditText != null && selectedVariantView != null && selectedVariantView.getSelectedVariantOption().isPresent()) {
            giftCardEditText.setText(null);
        }
    }

    public void applyOptions(List<CustomField> options) {
        // Storing may also redraw the gift card preview; the listener then receives the stored
        // array.
        storeSelectedOptions(options);
        listener.onOptionsChanged(selectedOptions);
    }

    public void bindProduct(ProductVariants productVariants, Product2 product, boolean isProductSelectedAutomatically) {
        this.product = product;
        // Clearing first also detaches the gift card and custom field views, so adding them again
        // below does not fail on a view that already has a parent.
        removeAllViews();

        for (VariantOption variantGroup : productVariants.getOptionGroups()) {
            // The minimum label width is 8, raised to the longest trimmed option name. Options S,
            // M and XXL keep 8, while a 12-character option gives 12.
            int logicalLargestSize = 8;
            if (variantGroup.getOptions() != null) {
                for (String key : variantGroup.getOptions()) {
                    if (key.trim().length() > logicalLargestSize) {
                        logicalLargestSize = key.trim().length();
                    }
                }
            }
            String displayName;
            // Only size and color get localized titles, matched case-insensitively; other groups
            // keep their own display name.
            if ("size".equalsIgnoreCase(variantGroup.getDisplayName())) {
                displayName = getContext().getString(R.string.pdp_size);
            } else if ("color".equalsIgnoreCase(variantGroup.getDisplayName())) {
                displayName = getContext().getString(R.string.pdp_color);
            } else {
                displayName = variantGroup.getDisplayName();
            }

            addVariantGroup(variantGroup.getName(), displayName, logicalLargestSize, product);
        }

        // Runs after every group's selector has been registered through addVariantGroup, so the
        // selector receives the variant data and then the chosen product with all option views in
        // place.
        variantsModel.setVariants(productVariants.getVariantsByOption(), productVariants.getVariants());
        variantsModel.onProductChosen(product, isProductSelectedAutomatically);

        if (productVariants.getGiftCardFields() != null) {
            addView(giftCardView);
            addView(customAmountView);
            // The custom amount view is always added for gift cards, but its container is made
            // visible here only when the gift card fields carry a product id.
            if (productVariants.getGiftCardFields().hasProductId()) {
                customAmountContainer.setVisibility(VISIBLE);
            }
        }
    }

    public void buildCustomFieldForms() {
        // Reuses a visible container and re-adds it if bindProduct's removeAllViews detached it; a
        // hidden or absent container is replaced by a fresh one.
        if (customFieldsContainer != null && customFieldsContainer.getVisibility() == VISIBLE) {
            // Already built and visible; don't rebuild
            if (customFieldsContainer.getParent() == null) {
                addView(customFieldsContainer);
            }
            return;
        }
        customFieldsContainer = new LinearLayout(context);
        customFieldsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        customFieldsContainer.setOrientation(LinearLayout.VERTICAL);

        MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        // Requires a bound product with readable custom fields, and each element must be a JSON
        // object that carries a dataType string.
        JsonArray fieldLabels = product.getCustomFieldsForReading();
        CustomField[] fieldValues = product.getCustomFieldsForRequest();
        int index = 0;
        for (JsonElement element : fieldLabels) {
            String fieldLabel = element.getAsJsonObject().toString();
            FormInput field;
            // SELECTOR fields become spinners; every other dataType becomes a text field.
            if ("SELECTOR".equalsIgnoreCase(element.getAsJsonObject().get("dataType").getAsString())) {
                field = new SpinnerFormElement(context, (new FormConfigParser()).createSpinner(fieldLabel), mobileConfig.getLayoutBackgroundColor());
                formElements.add(field);
                customFieldsContainer.addView((View) field);
                ((SpinnerFormElement) field).setOnValueSetListener(new FormInput.ValuesListener() {
                    @Override
                    public void onValuesChanged(Map<String, Object> map) {
                        // Each spinner change revalidates the whole form and then reports
                        // selectedOptions, which holds the new values only if validation
                        // succeeded.
                        validateCustomFields();
                        listener.onOptionsChanged(selectedOptions);
                    }
                });
            } else {
                // The second createTextField argument is true only for the last label, e.g. index
                // 2 of three fields.
                field = new TextFieldFormElement(context, (new FormConfigParser()).createTextField(fieldLabel, index == fieldLabels.size() - 1).build(), Color.BLACK, mobileConfig.getLayoutBackgroundColor(), mobileConfig.getLayoutCellDisplayTextFont());
                // Pre-fills the text from any request field whose name matches this field's,
                // ignoring case; if several match, the last one wins.
                if (product.getCustomFieldsForRequest() != null) {
                    for (CustomField customField : fieldValues) {
                        if (((TextFieldFormElement) field).getField().equalsIgnoreCase(customField.getName()) &&
                                ((TextFieldFormElement) field).getEditText() != null) {
                            ((TextFieldFormElement) field).getEditText().setText(customField.getValue());
                        }
                    }
                }
                formElements.add(field);
                customFieldsContainer.addView((View) field);
            }
            Space newSpace = new Space(context);
            // A 5 dp gap follows every field, including the last.
            final ViewGroup.LayoutParams spaceParams = new ViewGroup.LayoutParams(0, ViewUtils.dpToPx(5, context));
            newSpace.setLayoutParams(spaceParams);
            customFieldsContainer.addView(newSpace);
            index++;
        }
        // Styles are applied to the finished container before it is attached.
        MobileConfigManager.getInstance().getProvider().applyStyles(customFieldsContainer);
        addView(customFieldsContainer);
    }

    public void clearFormValues() {
        for (FormInput formInput : formElements) {
            Map<String, Object> values = formInput.getValues();
            // Inputs that return no value map are left untouched, including their text.
            if (values != null) {
                values.clear();
                if (formInput instanceof TextFieldFormElement) {
                    ((TextFieldFormElement) formInput).clearText();
                }
            }
        }
    }

    public boolean validateCustomFields() {
        // No form, or a form marked GONE, counts as valid; an INVISIBLE form is still checked.
        if (customFieldsContainer == null || customFieldsContainer.getVisibility() == GONE) {
            return true;
        }
        List<CustomField> selectedOptions = new ArrayList<>();
        boolean missingOptions = false;
        for (FormInput formInput : formElements) {
            Map<String, Object> values = formInput.getValues();
            // Only activatable inputs are checked or collected; any other input is ignored here.
            if (formInput instanceof ActivatableFormInput) {
                ActivatableFormInput activatableFormInput = (ActivatableFormInput) formInput;
                if (!activatableFormInput.isActive()) {
                    // An inactive input is activated and counts as missing. The loop carries on
                    // over the rest, so every missing input is activated in one pass.
                    activatableFormInput.activate();
                    missingOptions = true;
                } else if (values != null) {
                    for (Map.Entry<String, Object> valueEntry : values.entrySet()) {
                        // Only String values become custom fields; values of other types are
                        // dropped.
                        if (valueEntry.getValue() instanceof String) {
                            selectedOptions.add(new CustomField(valueEntry.getKey(), (String) valueEntry.getValue()));
                        }
                    }
                }
            }
        }
        // When any input is missing, the previous selectedOptions stays in place and the listener
        // is not told.
        if (missingOptions) {
            ToastUtils.showToast(R.string.fill_in_required_fields);
            return false;
        }

        storeSelectedOptions(selectedOptions);
        // Passes the field, not the local list of the same name, after storeSelectedOptions has
        // converted the list into it.
        listener.onOptionsSelected(this.selectedOptions);

        return true;
    }

    public void storeSelectedOptions(List<CustomField> selectedOptions) {
        CustomField[] selectedOptionArray = new CustomField[selectedOptions.size()];
        // The preview is redrawn only while no custom field form is visible; in every case the
        // options still replace the stored array.
        if (giftCardContainer != null && giftCardLayout != null && (customFieldsContainer == null || customFieldsContainer.getVisibility() != VISIBLE)) {
            giftCardLayout.removeAllViews();
            for (CustomField customField : selectedOptions) {
                String key = customField.getName();
                // Only the keys recipientsEmail or email, in any case, produce a preview line;
                // other options are kept but not shown.
                if ("recipientsEmail".equalsIgnoreCase(key) || "email".equalsIgnoreCase(key)) {
                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.BLACK);
                    textView.setText(getResources().getString(R.string.gift_card_recipient, customField.getValue()));
                    textView.setTextSize(14.0f);
                    giftCardLayout.addView(textView);
                }
            }
            giftCardContainer.setVisibility(VISIBLE);
        }
        // The array is sized to the list, so toArray fills it in place, and an empty list gives an
        // empty array rather than null.
        this.selectedOptions = selectedOptions.toArray(selectedOptionArray);
    }

    public void hideGiftCardPreview() {
        if (giftCardLayout != null && giftCardContainer != null) {
            giftCardLayout.removeAllViews();
            giftCardContainer.setVisibility(View.GONE);
        }
    }

    public EditText getGiftCardEditText() {
        return giftCardEditText;
    }

    /**
     * Creates the selector for one option group according to layoutMode and gives it a fixed id
     * for size, color or denomination. It then registers the selector with the variant selector
     * under the group name and a title ending in " : ".
     */
    private void addVariantGroup(String optionGroupName, String displayName, int longestLabelLength, final Product2 product) {
        AbstractVariantOptionSelectorView optionSelectorView;
        switch (layoutMode) {
            case SCROLLABLE:
                optionSelectorView = new SwatchesHorizontalScrollRecyclerview(getContext(), layoutConfig.getVariantFontOptions());
                ((SwatchesHorizontalScrollRecyclerview) optionSelectorView).setSwatchModels(layoutConfig.getSwatchTypes());
                break;
            case SWATCH:
                optionSelectorView = new VariantOptionSwatcheSelectorView(getContext(), layoutConfig);
                ((VariantOptionSwatcheSelectorView) optionSelectorView).setSwatchModels(layoutConfig.getSwatchTypes());
                break;
            default:
                optionSelectorView = null;
                break;
        }

        // A size guide link is attached only to the group named size, and only when the layout
        // enables size guides and a usable URL can be built.
        if (layoutConfig.hasSizeGuide() && optionGroupName.equalsIgnoreCase("size") &&
                buildSizeGuideAction(product) != null) {
            optionSelectorView.setSelectionHandlers(layoutConfig.getSizeGuideText(), buildSizeGuideAction(product), null);
        }

        if ("size".equalsIgnoreCase(optionGroupName)) {
            optionSelectorView.setId(R.id.variant_group_size);
        } else if ("color".equalsIgnoreCase(optionGroupName)) {
            optionSelectorView.setId(R.id.variant_group_color);
        } else if ("denomination".equalsIgnoreCase(optionGroupName)) {
            optionSelectorView.setId(R.id.variant_group_denominations);
        }

        optionSelectorView.setMaxVariantTitleSize(longestLabelLength);
        addView(optionSelectorView);

        if ("denomination".equalsIgnoreCase(optionGroupName)) {
            selectedVariantView = optionSelectorView;
        }

        variantsModel.addOptionView(optionGroupName, displayName + " : ", optionSelectorView);
    }

    /**
     * Returns null when no size guide field is configured or when the product yields a null or
     * empty URL. Otherwise it returns a task that opens the guide in a web view, but only if the
     * context is an Activity.
     */
    private Runnable buildSizeGuideAction(final Product2 product) {
        if (layoutConfig.getSizeGuideFieldName() != null) {
            String url = product.getSizeGuideUrl(layoutConfig.getSizeGuideFieldName());
            boolean isUrlPdf = false;
            try {
                // A null URL makes parsing throw, and the catch turns that into not-a-PDF; the
                // null check below then returns no action.
                final Uri uri = Uri.parse(url);
                String path = uri != null ? uri.getLastPathSegment() : null;
                // Uses contains, so last segments such as guide.pdf and guide.pdf.html both count
                // as PDFs.
                isUrlPdf = (path != null && path.contains(".pdf"));
            } catch (Exception e) {
                // unparseable URL is treated as not a PDF
            }
            if (isUrlPdf) {
                // PDF links are wrapped in an embedded document viewer address so that the web
                // view can display them.
                url = "http://drive.google.com/viewerng/viewer?embedded=true&url=" + url;
            }
            if (url != null && !url.isEmpty()) {
                final String guideUrl = url;
                return new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.startActivity(WebViewActivity.createIntent(activity, guideUrl, false, null, "SIZE_GUIDE", false));
                        }
                    }
                };
            }
        }
        return null;
    }

    private void updateCustomAmountText(String customAmountText) {
        // Ignores empty text and does anything only when a denomination group exists.
        if (selectedVariantView == null || TextUtils.isEmpty(customAmountText)) {
            return;
        }
        // Typing an amount deselects any denomination and tells the listener, then shows the typed
        // text in the selector's value label.
        selectedVariantView.clearSelectedVariantOption();
        listener.onOptionsChanged(selectedOptions);

        TextView textView = (TextView) selectedVariantView.findViewById(R.id.tv_variant_value);
        if (null != textView) {
            textView.setText(customAmountText);
            textView.setVisibility(VISIBLE);
        }
    }
}
