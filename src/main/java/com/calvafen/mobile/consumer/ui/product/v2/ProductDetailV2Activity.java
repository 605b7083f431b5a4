/*
 * Hosts the V2 product detail screen. onCreate reads one of three intent inputs (a product JSON, a
 * product ID to fetch, or a product list) and adds a single ProductDetailsFragment to the
 * container. While a fetch is in flight its request id is kept, so onPause can cancel it and
 * onResume can restart it if no fragment exists yet. Dialog answers and quantity changes are
 * forwarded to the fragment once it exists, and activity results are passed to whatever fragment
 * occupies the container.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.product.ProductsManager;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.product.LayoutDialogFragment;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.views.PdpQuantityView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductDetailV2Activity extends AbstractStyledActivity implements LayoutDialogFragment.AnswersListener, PdpQuantityView.QuantityListener {

    private ProductDetailsFragment detailsFragment;
    private String requestId;
    private boolean fetchCancelled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a V2 layout in the mobile config, only a toast is shown and no content view is
        // set.
        if (getMobileConfig().getPdpV2Layout() == null) {
            ToastUtils.showToast(R.string.pdp_template_error);
            return;
        }
        hasOptionsMenu = true;
        isProductDetailPage = true;
        setContentView(R.layout.product_details_v2);

        Bundle extras = getIntent().getExtras();
        // The branches are checked in order, so a readable product JSON takes priority over a
        // product ID. createIntent always puts both keys, so a null JSON string falls through to
        // the ID fetch.
        if (extras != null && extras.containsKey("ProductJson") &&
                extras.getString("ProductJson") != null) {
            JSONObject productJson = getJsonExtra("ProductJson");
            // If getJsonExtra yields null, nothing is shown.
            if (productJson == null)
                return;
            Product2 product = new Product2(productJson);
            showDetails(product, extras.getString("SourceProductHson"), null, extras.getBoolean("IsExactVariant"));
        } else if (extras != null && extras.containsKey("ProductID") &&
                extras.getString("ProductID") != null) {
            fetchProduct(extras);
        } else if (extras != null && extras.containsKey("EXTRA_PRODUCT_LIST") &&
                extras.getStringArrayList("EXTRA_PRODUCT_LIST") != null) {
            showDetails(null, null, extras.getStringArrayList("EXTRA_PRODUCT_LIST"), extras.getBoolean("IsExactVariant"));
        }

    }

    private void fetchProduct(Bundle extras) {
        String productId = extras.getString("ProductID");

        // The returned request id is kept so onPause can cancel the request. The error path clears
        // it, so a failed fetch is not restarted on resume.
        requestId = ProductsManager.getInstance().getProduct(productId, product -> onProductFetched(extras, product), new ApiCallback() {
            @Override
            public void onFailure(ApiResponse response) {
                // Failures go through the same handling as API errors.
                onApiError(response);
            }

            @Override
            public void onApiError(ApiResponse error) {
                requestId = null;
                ToastUtils.showToast(R.string.product_fetch_network_error);
            }
        });
    }

    private void onProductFetched(Bundle extras, Product2 product) {
        showDetails(product, extras.getString("SourceProductHson"), null, extras.getBoolean("IsExactVariant"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A fetch cancelled before the product arrived starts again in onResume.
        fetchCancelled = requestId != null && detailsFragment == null;
        ProductsManager.getInstance().cancelRequests(requestId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fetchCancelled) {
            fetchCancelled = false;
            // The extras are read again from the launching intent, the same source onCreate used.
            fetchProduct(getIntent().getExtras());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass on activity result to individual sections in details fragment
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.product_details_v2_container);
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static Intent createIntent(Context context, String productJson, String productId, boolean shouldUseExactVariant, boolean shouldAutosaveOptions) {
        return new Intent(context, ProductDetailV2Activity.class).putExtra("ProductJson", productJson)
                .putExtra("ProductID", productId)
                .putExtra("IsExactVariant", shouldUseExactVariant)
                .putExtra("Autosave", shouldAutosaveOptions);
    }

    private void showDetails(Product2 product, String sourceProduct, ArrayList<String> productList, boolean shouldUseExactVariant) {
        // Guards against a fetch result that arrives after the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing())
            return;

        // After recreation, the fragment manager restores the existing fragment, so that fragment
        // is reused instead of a second one being added.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.product_details_v2_container);
        if (existing instanceof ProductDetailsFragment) {
            detailsFragment = (ProductDetailsFragment) existing;
            return;
        }

        // The product is passed as its JSON string and is null in the product-list case.
        detailsFragment = ProductDetailsFragment.newInstance(product == null ? null : product.getJson().toString(), sourceProduct, productList, shouldUseExactVariant);
        getSupportFragmentManager().beginTransaction().add(R.id.product_details_v2_container, detailsFragment).commit();
    }

    @Override
    public void onAnswersSubmitted(List<Product2.CustomField> answers) {
        if (detailsFragment != null)
            detailsFragment.onSelectionsChanged(answers);
    }

    @Override
    public void onQuantityChanged(int quantity) {
        if (detailsFragment != null) {
            detailsFragment.onQuantityChanged(quantity);
        }
    }

    @Override
    protected String getShareText() {
        return detailsFragment != null ? "" : null;
    }

    @Override
    protected String getShareSubject() {
        return detailsFragment != null ? "" : null;
    }

    @Override
    protected String getPageName() {
        return "";
    }

}
