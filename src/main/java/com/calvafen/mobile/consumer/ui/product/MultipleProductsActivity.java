/*
 * Shows a set of products, given by ID, in a MultipleProductFragment and opens a matching detail
 * screen when one is picked. createIntent stores the IDs as a String array plus an analytics page
 * name; onCreate reads the IDs back, and finishes with an error before any layout is set when they
 * are missing. The fragment reports selections through onProductSelected, which chooses between
 * bundle, variant and default product screens.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.productsearch.ProductListAdapter;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.MultipleProductFragment;
import com.calvafen.mobile.consumer.util.ToastUtils;

import dagger.android.AndroidInjection;

import java.util.List;

public class MultipleProductsActivity extends AbstractStyledActivity implements
    MultipleProductFragment.OnProductActionListener {

  /**
   * Same key is written by createIntent and read by readExtras.
   */
  private static final String productsExtraKey = withAppPackage("productsArray");

  private String[] productIds;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    // Without IDs, finishWithError has already run, so no layout or fragment is created.
    if (!readExtras()) return;

    setContentView(R.layout.activity_collection);
    ButterKnife.bind(this);

    hasOptionsMenu = true;
    // replace keeps a single product fragment in the container.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.collections_content, MultipleProductFragment.newInstance(productIds, false))
        .commit();
  }

  private boolean readExtras() {
    productIds = getIntent().getStringArrayExtra(productsExtraKey);
    // Returns false when the extra is absent, which stops onCreate.
    if (productIds == null) finishWithError("Missing product IDs intent key!");
    return productIds != null;
  }

  @Override
  protected @NonNull String getPageName() {
    // Falls back to an empty name when the extra is absent or empty.
    if(!TextUtils.isEmpty(getIntent().getStringExtra("PRODUCT_ANALYTICS_PAGE"))){
      return getIntent().getStringExtra("PRODUCT_ANALYTICS_PAGE");
    }
    return "";
  }

  public static Intent createIntent(List<String> productIds,
      Context context, String pageName) {
    Intent intent = new Intent(context, MultipleProductsActivity.class);
    // IDs go in as a String array because readExtras reads them back with
    // getStringArrayExtra.
    intent.putExtra(productsExtraKey,
        productIds.toArray(new String[productIds.size()]));
    intent.putExtra("PRODUCT_ANALYTICS_PAGE", pageName);
    return intent;
  }

  @Override
  public void onProductSelected(Product2 product, int selectedAdapterPosition,
                                ProductListAdapter.ProductItemView itemViewGroup, List<Product2> cellType) {
    // Without a product detail layout in the mobile config no screen is opened; only a toast is
    // shown.
    if (getMobileConfig().getPdpLayout() == null) {
      ToastUtils.showToast(R.string.pdp_template_error);
      return;
    }

    // Bundles win first; otherwise a variant opens only when its ID is non-empty and differs from
    // the product ID and its color differs too, e.g. variant V2 red on product P1 black opens V2,
    // but V2 black on P1 black falls through to the default screen.
    if (product.isProductBundle()) {
      // bundle detail
      startActivity(ProductBundleActivity.createBundleIntentById(this, product.getProductBundleId()));
    } else if (!product.getSelectedPLPProductVariantID().isEmpty() && !product.getSelectedPLPProductVariantID().equals(product.getProductID()) && !product.getSelectedPLPProductVariantColor().equals(product.getColor())) {
      // product detail
      startActivity(ProductDetailActivity.createIntentWithSource(this, product.getSelectedPLPProductVariantID(), null));
    } else {
      startActivity(ProductDetailActivity.createChatIntentDefault(this, product));
    }
  }

  /**
   * Product list changes need no handling here.
   */
  @Override
  public void onProductsChanged(List<Product2> cellType) {

  }
}
