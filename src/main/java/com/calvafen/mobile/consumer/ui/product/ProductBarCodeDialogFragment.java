/*
 * Builds a modal dialog that shows a product's name, color, size, item id and a barcode image
 * rendered from a key. The static factories fromLayoutModel and fromSearchResult both go through
 * newInstance, which copies product fields into the argument bundle; onCreateDialog reads that
 * bundle back to fill the bound views. When both barcode type and key are non-empty, the bitmap is
 * built on the io scheduler and handed to showBarcode or showBarcodeError on the main thread. That
 * subscription lives in a composite disposable that onPause clears.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PdpLayoutModel;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.product.v2.ProductOption;
import com.calvafen.mobile.consumer.util.TypefaceHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ProductBarCodeDialogFragment extends DialogFragment {

    /**
     * Argument keys written by newInstance and read by onCreateDialog; the three private keys are
     * used only inside this class.
     */
    public static final String BAR_CODE_KEY = "BAR_CODE_KEY";
    public static final String BAR_CODE_TYPE = "BAR_CODE_TYPE";
    public static final String BAR_CODE_TITLE = "BAR_CODE_TITLE";
    private static final String PRODUCT_NAME = "PRODUCT_NAME";
    private static final String PRODUCT_COLOR = "PRODUCT_COLOR";
    private static final String PRODUCT_SIZE = "PRODUCT_SIZE";
    public static final String EXTRA_ITEM_ID = "EXTRA_ITEM_ID";
    public static final String PRODUCT_ITEM_ID_PROPERTY = "PRODUCT_ITEM_ID_PROPERTY";
    public static final String PRODUCT_ITEM_ID_LABEL = "PRODUCT_ITEM_ID_LABEL";
    @BindView(R.id.name)
    TextView productName;
    @BindView(R.id.color)
    TextView productColor;
    @BindView(R.id.size)
    TextView productSize;
    @BindView(R.id.product_barcode_image)
    ImageView productBarcodeImage;
    @BindView(R.id.generate_bar_code)
    TextView generateBarcode;
    @BindView(R.id.item_id)
    TextView productItemId;
    @BindView(R.id.barcode_key)
    TextView productbarCodeKey;
    @BindView(R.id.product_barcode_title)
    TextView productBarcodeTitle;
    @BindView(R.id.close)
    ImageView closeImage;
    private Typeface typeface;
    /**
     * Filled from the arguments in onCreateDialog and left null when there are none;
     * TextUtils.isEmpty treats null as empty, so the barcode check below still works.
     */
    private String barCodeType;
    private String barCodeKey;
    private String barCodeTitle;
    /**
     * Holds the barcode subscription so onPause can drop it; clear() disposes current entries but
     * leaves the container usable for later adds.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // Inflated with a null parent because the view is handed to the AlertDialog builder rather
        // than attached to a container.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.view_product_barcode, null);
        // Must run before applyTypefaces and any setText, since the @BindView fields are null
        // until bound.
        ButterKnife.bind(this, view);
        typeface = TypefaceHelper.getTypeface(getActivity().getAssets(),
                MobileConfigManager.getInstance().getConfig().getAndroidFont());
        applyTypefaces();
        if (getArguments() != null) {
            // Bundle.getString with a default returns "" when a key is absent or mapped to null,
            // so a missing field shows as empty text.
            barCodeType = getArguments().getString(BAR_CODE_TYPE, "");
            barCodeKey = getArguments().getString(BAR_CODE_KEY, "");
            barCodeTitle = getArguments().getString(BAR_CODE_TITLE, "");
            productName.setText(getArguments().getString(PRODUCT_NAME, ""));
            // Builds "label : value" from the color string resource and the argument, e.g. a value
            // of "Red" gives "<label> : Red".
            productColor.setText(String.format("%s : %s", getString(R.string.pdp_color), getArguments().getString(PRODUCT_COLOR, "")));
            // append adds to whatever text the layout already gives this view instead of replacing
            // it.
            productSize.append(String.format("%s : %s", getString(R.string.pdp_size), getArguments().getString(PRODUCT_SIZE, "")));
            // An explicit item id, as passed by fromSearchResult, wins; otherwise the label and
            // the attribute value resolved in newInstance are joined by a space.
            if (!TextUtils.isEmpty(getArguments().getString(EXTRA_ITEM_ID, ""))) {
                productItemId.setText(getArguments().getString(EXTRA_ITEM_ID, ""));
            } else {
                productItemId.append(String.format("%s %s", getArguments().getString(PRODUCT_ITEM_ID_LABEL), getArguments().getString(PRODUCT_ITEM_ID_PROPERTY, "")));
            }
            // Shows title and key separated by a space, e.g. title "UPC" and key "123" give "UPC
            // 123".
            productbarCodeKey.setText(String.format("%s %s", barCodeTitle, barCodeKey));
        }
        // A barcode is requested only when both type and key are non-empty; otherwise the image
        // and the generate_bar_code text keep their layout state.
        if (!TextUtils.isEmpty(barCodeType) && !TextUtils.isEmpty(barCodeKey)) {
            // defer postpones the generateBarcode call until subscription, so it runs on the io
            // thread chosen by subscribeOn; observeOn moves the result back to the main thread,
            // where views may be touched.
            disposables.add(Single
                    .defer(this::createBarcodeSingle)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::showBarcode, this::showBarcodeError));
        }
        this.closeImage.setOnClickListener(this::onCloseClick);
        // The dialog shown is this AlertDialog wrapping the custom view; the result of
        // super.onCreateDialog is not used.
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    /**
     * Creates a bar code image from the bar code number key
     *
     * @return source that will emit an image of the bar code
     */
    private SingleSource<? extends Bitmap> createBarcodeSingle() throws Exception {
        // Invoked lazily through Single.defer, so it runs on the io scheduler each time the chain
        // is subscribed.
        return CalvaFenApplication.generateBarcode(barCodeType, barCodeKey);
    }

    /**
     * A null bitmap hides the image and leaves the generate_bar_code text visible; a real bitmap
     * hides that text and shows the image.
     */
    private void showBarcode(final Bitmap barcodeImage) throws Exception {
        if (barcodeImage == null) {
            productBarcodeImage.setVisibility(View.GONE);
        } else {
            generateBarcode.setVisibility(View.GONE);
            productBarcodeImage.setImageBitmap(barcodeImage);
        }
    }

    /**
     * On failure only the image view is hidden; the generate_bar_code text stays as it was.
     */
    private void showBarcodeError(Throwable throwable) throws Exception {
        productBarcodeImage.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing here stops a pending barcode result from reaching the views once the fragment
        // is paused.
        disposables.clear();
    }

    public static ProductBarCodeDialogFragment fromLayoutModel(final Product2 product, final PdpLayoutModel pdpLayoutModel) {
        // Passes a null extra item id, so onCreateDialog falls back to the "label value" text
        // built from the layout model's item-id property.
        return newInstance(product, pdpLayoutModel.getBarcodeGenerationField(), pdpLayoutModel.getBarcodeTitle(), pdpLayoutModel.getBarcodeType(), null, pdpLayoutModel.getPdpItemIdProperty(), pdpLayoutModel.getPdpItemIdLabel());
    }

    public static ProductBarCodeDialogFragment fromSearchResult(final Product2 product, final ProductOption barcodeOption, final String itemId) {
        // Maps the option's value to the generation field, its display name to the title and its
        // key to the barcode type; property and label are empty because the explicit item id is
        // shown instead.
        return newInstance(product, barcodeOption.getValue(), barcodeOption.getDisplayName(), barcodeOption.getKey(), itemId, "", "");
    }

    private static ProductBarCodeDialogFragment newInstance(final Product2 product, final String barcodeGenerationField, final String barcodeTitle,
                                                            final String barcodeType, final String extraItemId, final String pdpItemIdProperty, final String pdpItemIdLabel) {

        final Bundle arguments = new Bundle();
        // With a null product the bundle stays empty, so every lookup in onCreateDialog falls back
        // to its default and no barcode is requested.
        if (product != null) {
            // Only "GTIN" and "MPN" choose a key; any other value leaves BAR_CODE_KEY absent,
            // which reads back as "" and skips barcode generation.
            if ("GTIN".equals(barcodeGenerationField))
                arguments.putString(BAR_CODE_KEY, product.getGtin());
            else if ("MPN".equals(barcodeGenerationField))
                arguments.putString(BAR_CODE_KEY, product.getMpn());
            arguments.putString(BAR_CODE_TITLE, barcodeTitle);
            arguments.putString(BAR_CODE_TYPE, barcodeType);
            arguments.putString(EXTRA_ITEM_ID, extraItemId);
            // The property name is resolved to the product's attribute value here, so the bundle
            // carries the value, not the name.
            arguments.putString(PRODUCT_ITEM_ID_PROPERTY, product.getAttrValue(pdpItemIdProperty));
            arguments.putString(PRODUCT_ITEM_ID_LABEL, pdpItemIdLabel);
            arguments.putString(PRODUCT_NAME, product.getName());
            arguments.putString(PRODUCT_SIZE, product.getSize());
            arguments.putString(PRODUCT_COLOR, product.getColor());
            arguments.putString("PRODUCT_STYLE_NO", product.getProductID());
        }
        final ProductBarCodeDialogFragment fragment = new ProductBarCodeDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Needs the views bound and the typeface loaded first; title and name are bold italic, the
     * detail lines normal.
     */
    private void applyTypefaces() {
        productBarcodeTitle.setTypeface(typeface, Typeface.BOLD_ITALIC);
        productName.setTypeface(typeface, Typeface.BOLD_ITALIC);
        productColor.setTypeface(typeface, Typeface.NORMAL);
        productSize.setTypeface(typeface, Typeface.NORMAL);
        productItemId.setTypeface(typeface, Typeface.NORMAL);
        productbarCodeKey.setTypeface(typeface,Typeface.NORMAL);
    }

}
