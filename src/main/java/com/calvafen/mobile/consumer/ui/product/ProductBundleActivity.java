/*
 * Shows a product bundle: main image, title, price range, description, a horizontal list of member
 * products and a buy-all action that opens the detail screen. It has two entry modes.
 * createBundleIntent passes the current product and product list as JSON, and onResume then
 * refreshes them through loadVariantProducts; createBundleIntentById passes only an id, and
 * onResume loads the bundle and binds it in onSearchResult. The products list is shared state: the
 * adapter, row clicks and buy-all read it, and it is saved and restored as JSON. Loads are
 * cancelled in onStop and started again on every onResume.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PdpLayoutModel;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.PageNames;
import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;
import com.calvafen.mobile.consumer.v2.bundles.ProductBundle;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import dagger.android.AndroidInjection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductBundleActivity extends AbstractStyledActivity {

    /**
     * The first two keys are for saved instance state; the rest are intent extras.
     */
    private static final String SAVE_STATE_INITIAL_PRODUCT_KEY = "SAVE_STATE_INITIAL_PRODUCT_KEY";
    private static final String SAVE_STATE_PRODUCTS_KEY = "SAVE_STATE_PRODUCTS_KEY";
    private static final String EXTRA_PRODUCT_BUNDLE_ID = "EXTRA_PRODUCT_BUNDLE_ID";
    private static final String EXTRA_PRODUCT_KEY = "EXTRA_PRODUCT_KEY";
    private static final String EXTRA_IS_FROM_CHAT = "EXTRA_IS_FROM_CHAT";
    private static final String EXTRA_PRODUCT_LIST_KEY = "EXTRA_PRODUCT_LIST_KEY";
    /**
     * Request code for the buy-all detail screen; onActivityResult checks it.
     */
    private static final int REQ_CODE_ITEM_SELECTED = 100;

    @Inject
    BundleLoader productSearchFacade;
    @BindView(R.id.product_details_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.product_details_image)
    NetworkImageView mainImage;
    @BindView(R.id.product_details_title)
    TextView titleTv;
    @BindView(R.id.product_details_price)
    TextView priceTv;
    @BindView(R.id.product_details_description)
    TextView descriptionTv;
    @BindView(R.id.product_details_description_title)
    TextView descriptionTitleTv;
    /**
     * Set from the current product in onCreate or from the bundle result; while it is null,
     * tapping the main image does nothing.
     */
    private String imageUrl;
    /**
     * Data source for the adapter; it is always changed in place (clear, then addAll) so the
     * adapter keeps reading the same list.
     */
    private final List<Product2> products = new ArrayList<>();
    private Product2 currentProduct;

    private boolean isFromChat;
    PdpLayoutModel layoutModel;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Injection has to come before super.onCreate so the injected fields are set before
        // anything else uses them.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_bundle);
        ButterKnife.bind(this);

        hasOptionsMenu = true;
        isProductDetailPage = true;
        layoutModel = getMobileConfig().getPdpLayout();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Fixed size tells the RecyclerView its own size doesn't change with adapter contents, so
        // updates skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_product_bundle_decorator));
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(new ProductAdapter());

        final String productKey = getIntent().getStringExtra(EXTRA_PRODUCT_KEY);

        if (productKey != null) {
            // parseProduct throws IllegalStateException on malformed JSON, so a bad extra aborts
            // onCreate.
            currentProduct = parseProduct(productKey);
            imageUrl = currentProduct.getImageUrl();
        }

        isFromChat = getIntent().getBooleanExtra(EXTRA_IS_FROM_CHAT, false);

        // Each list entry is parsed with Gson and keeps its raw JSON through setJson, so
        // onSaveInstanceState can write it back unchanged.
        ArrayList<String> productStrList = getIntent().getStringArrayListExtra(EXTRA_PRODUCT_LIST_KEY);
        if (productStrList != null) {
            Gson gson = new Gson();

            for (String productStr : productStrList) {
                Product2 product = gson.fromJson(productStr, Product2.class);
                product.setJson(productStr);
                products.add(product);
            }

            // In list mode the current product is parsed again with Gson, replacing the
            // JSONObject-based parse above.
            currentProduct = gson.fromJson(getIntent().getStringExtra(EXTRA_PRODUCT_KEY), Product2.class);
            if (currentProduct != null) {
                currentProduct.setJson(getIntent().getStringExtra(EXTRA_PRODUCT_KEY));
            }

            recyclerView.getAdapter().notifyDataSetChanged();
        }

        // The description block is hidden when there is no current product or its description is
        // empty.
        if (currentProduct == null || currentProduct.getDescription().isEmpty()) {
            descriptionTitleTv.setVisibility(View.GONE);
            descriptionTv.setVisibility(View.GONE);
        } else {
            descriptionTv.setText(currentProduct.getDescription());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restored products replace whatever onCreate loaded from the intent.
        products.clear();

        final ArrayList<String> productsJson = savedInstanceState.getStringArrayList(SAVE_STATE_PRODUCTS_KEY);
        if (productsJson != null) {
            for (final String p : productsJson) {
                products.add(parseProduct(p));
            }
        }

        final String currentProductJson = savedInstanceState.getString(SAVE_STATE_INITIAL_PRODUCT_KEY);
        if (currentProductJson != null) {
            currentProduct = parseProduct(currentProductJson);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the buy-all detail screen closes this screen; other results are
        // ignored.
        if (requestCode == REQ_CODE_ITEM_SELECTED && resultCode == RESULT_OK) {
            // The detail screen finished with RESULT_OK, so close this activity.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The mode is chosen by whether the list extra exists and is checked again on every
        // resume; this branch needs currentProduct to be set.
        if (getIntent().getStringArrayListExtra(EXTRA_PRODUCT_LIST_KEY) != null) {

            titleTv.setText(currentProduct.getName());
            // Shows the range built from the current product's min and max variant prices through
            // the product_bundle_money format.
            priceTv.setText(getString(R.string.product_bundle_money, currentProduct.getFormatted(currentProduct.getMinVariantPrice()), currentProduct.getFormatted(currentProduct.getMaxVariantPrice())));
            mainImage.setImageUrl(currentProduct.getProductBundleImage(), ApiClient.getImageLoader());

            // Variant group ids are collected in list order; replaceProducts then swaps the whole
            // list for the loaded products.
            List<String> variantGroupIds = new ArrayList<>();
            for (Product2 p : products) {
                variantGroupIds.add(p.getVariantGroupId());
            }

            productSearchFacade.loadVariantProducts(variantGroupIds, CalvaFenApplication.getInstance().getStoreIdForSearch(), this::replaceProducts);

        } else {
            // The progress indicator is hidden in onSearchResult; on failure the activity finishes
            // instead.
            showDefaultProgress();

            productSearchFacade.loadBundle(getBundleId(), CalvaFenApplication.getInstance().getStoreIdForSearch(), "", this::onSearchResult,
                    new ApiCallback() {
                        @Override
                        public void onApiError(final ApiResponse model) {
                            showLoadFailure();
                        }

                        @Override
                        public void onFailure(final ApiResponse response) {
                            showLoadFailure();
                        }

                        // Both error callbacks share this: show a toast, then close the screen
                        // with no retry.
                        private void showLoadFailure() {
                            ToastUtils.showToast(R.string.product_bundle_failed_to_load);
                            // We can't handle anything. Pop activity.
                            finish();
                        }
                    });

        }
    }

    private void replaceProducts(List<Product2> modifiedProducts) {
        products.clear();
        products.addAll(modifiedProducts);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void onSearchResult(final ProductBundle productBundle) {
        // A null bundle only hides the progress; title, price and list keep their previous
        // content.
        if (productBundle == null) {
            hideProgress();
            return;
        }

        // Header views are bound before the list is replaced and the adapter is notified.
        bindSearchResult(productBundle);

        products.clear();
        products.addAll(productBundle.getProducts());

        recyclerView.getAdapter().notifyDataSetChanged();
        hideProgress();

        // Visibility is set both ways because a later resume can load a bundle after an earlier
        // one hid the description.
        if (productBundle.getDescription().isEmpty()) {
            descriptionTitleTv.setVisibility(View.GONE);
            descriptionTv.setVisibility(View.GONE);
        } else {
            descriptionTv.setText(productBundle.getDescription());
            descriptionTitleTv.setVisibility(View.VISIBLE);
            descriptionTv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Pending loads are cancelled here because onResume starts them again.
        productSearchFacade.cancelLoads();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The current product is saved only when present; the products list is always saved,
        // possibly empty, and each product must carry its JSON.
        if (currentProduct != null) {
            outState.putString(SAVE_STATE_INITIAL_PRODUCT_KEY, currentProduct.getJson().toString());
        }

        final ArrayList<String> p = new ArrayList<>();
        for (final Product2 product : products) {
            p.add(product.getJson().toString());
        }

        outState.putStringArrayList(SAVE_STATE_PRODUCTS_KEY, p);

        // super runs after the extras are added, so they are part of the bundle it records.
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.product_bundle_buy_all)
    public void buyAllOnClick() {
        // Builds the path from the previous page and this page, e.g. "Home" and
        // "PRODUCT_BUNDLE:Tee" give "Home > PRODUCT_BUNDLE:Tee".
        CategoryBrowseActivity.currentCategoryPath = AbstractLoggingActivity.previousPage + " > " + getPageName();
        currentCategory = getPageName();

        // Started for result so this screen closes when the detail screen returns RESULT_OK.
        startActivityForResult(ProductDetailActivity.createBundleIntent(this, products, isFromChat, getBundleId()), REQ_CODE_ITEM_SELECTED);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.product_details_image)
    public void imageOnClick() {
        if (imageUrl == null) {
            return;
        }

        startActivity(ImageViewActivity.createIntent(this, imageUrl, null));
    }

    @Override
    protected String getPageName() {
        // If the map has no entry, pageName is null, the equals check fails and null is returned.
        // With the default mapping and a product named "Tee", the result is "PRODUCT_BUNDLE:Tee".
        final String pageName = PageNames.PAGE_NAMES.get("PRODUCT_BUNDLE");
        return !"PRODUCT_BUNDLE".equals(pageName) ? pageName  // This custom page name has been defined
                : currentProduct == null || currentProduct.getName() == null
                         ? "PRODUCT_BUNDLE"                     // No product info bound
                         : "PRODUCT_BUNDLE:" + currentProduct.getName(); // Decorate with the product name
    }

    private String getBundleId() {
        // The intent's id wins; otherwise the current product's bundle id is used, and the result
        // is null when neither exists.
        String bundleId = getIntent().getStringExtra(EXTRA_PRODUCT_BUNDLE_ID);
        if (bundleId == null && currentProduct != null) {
            bundleId = currentProduct.getProductBundleId();
        }
        return bundleId;
    }

    /**
     * An inner class so row clicks can read the activity's products, isFromChat and getBundleId.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_bundle_item_image)
        NetworkImageView imgView;
        @BindView(R.id.product_bundle_item_title)
        TextView titleView;
        @BindView(R.id.product_bundle_item_price)
        TextView priceView;

        ProductViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final String imageUrl, final String title, final String price) {
            imgView.setImageUrl(imageUrl, ApiClient.getImageLoader());
            titleView.setText(title);
            priceView.setText(price);
        }

        @SuppressWarnings("unused")
        @OnClick
        void onClickProduct() {
            // getAdapterPosition is read at click time, so the product opened matches the row's
            // current position in the list.
            ProductBundleActivity.this.startActivity(ProductDetailActivity.createChatIntent(ProductBundleActivity.this, products.get(getAdapterPosition()),
                    isFromChat, getBundleId()));
        }
    }

    /**
     * Reads the activity's products list directly; callers notify it after each change.
     */
    private class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_product_bundle_product, parent, false);
            return new ProductViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            Product2 product = products.get(position);

            BigDecimal minVarPrice = new BigDecimal(product.getMinVariantPrice());
            BigDecimal maxVarPrice = new BigDecimal(product.getMaxVariantPrice());
            String price = null;

            // Shows a range only when min and max are both non-zero and differ, e.g. 10 and 20.
            // Otherwise, a non-zero cart price that differs from the list price gives two prefixed
            // lines (list price, then sale price). Any other case falls back to the plain
            // formatted price.
            if (BigDecimal.ZERO.compareTo(minVarPrice) != 0 &&
                    BigDecimal.ZERO.compareTo(maxVarPrice) != 0 &&
                    minVarPrice.compareTo(maxVarPrice) != 0) {
                price = getString(R.string.product_bundle_money,
                        product.getFormatted(product.getMinVariantPrice()),
                        product.getFormatted(product.getMaxVariantPrice()));
            } else if (BigDecimal.ZERO.compareTo(product.getCartPriceBigDecimal()) != 0
                    && !product.getCartPriceBigDecimal().equals(product.getPriceBigDecimal())) {
                price = layoutModel.getListPriceOnSaleTextPrefix() + product.getFormattedPrice();
                price += "\n";
                price += layoutModel.getSalesPriceTextPrefix() +
                        product.getFormattedCartPrice();
            }

            ((ProductViewHolder) holder).bind(product.getImageUrl(), product.getName(),
                    price == null ? product.getFormattedPrice() : price);

        }

        @Override
        public int getItemCount() {
            return products.size();
        }

    }

    /**
     * With only a bundle id, onResume takes the loadBundle path.
     */
    public static Intent createBundleIntentById(final Context context, final String productBundleId) {
        return new Intent(context, ProductBundleActivity.class)
                .putExtra(EXTRA_PRODUCT_BUNDLE_ID, productBundleId);
    }

    /**
     * A null products list leaves the list extra null, so onResume loads the bundle using the
     * current product's bundle id.
     */
    public static Intent createBundleIntent(final Activity activity, final Product2 currentProduct, final List<Product2> products, final boolean isFromChat) {

        final Gson serializer = new Gson();

        ArrayList<String> productsJson = null;
        if (products != null) {
            productsJson = new ArrayList<>();
            for (final Product2 p : products) {
                productsJson.add(serializer.toJson(p));
            }
        }

        return new Intent(activity, ProductBundleActivity.class)
                .putExtra(EXTRA_PRODUCT_KEY, serializer.toJson(currentProduct))
                .putExtra(EXTRA_IS_FROM_CHAT, isFromChat)
                .putStringArrayListExtra(EXTRA_PRODUCT_LIST_KEY, productsJson);
    }

    /**
     * The price range is set only when a current product exists to format it and min and max are
     * non-zero and differ; otherwise priceTv keeps its previous text.
     */
    private void bindSearchResult(final ProductBundle result) {
        titleTv.setText(result.getTitle());

        imageUrl = result.getImageUrl();

        BigDecimal minPrice = result.getMinPrice();
        BigDecimal maxPrice = result.getMaxPrice();
        if (currentProduct != null && BigDecimal.ZERO.compareTo(minPrice) != 0 &&
                BigDecimal.ZERO.compareTo(maxPrice) != 0 &&
                minPrice.compareTo(maxPrice) != 0) {
            priceTv.setText(getString(R.string.product_bundle_money, currentProduct.getFormatted(minPrice), currentProduct.getFormatted(maxPrice)));
        }

        mainImage.setImageUrl(imageUrl, ApiClient.getImageLoader());
    }

    /**
     * A JSONException becomes an IllegalStateException, so malformed input aborts instead of
     * yielding a null product.
     */
    private Product2 parseProduct(final String productKey) {
        try {
            return new Product2(new JSONObject(productKey));
        } catch (final JSONException e) {
            throw new IllegalStateException("Invalid JSON was passed to ProductBundleActivity");
        }
    }
}
