/*
 * Parses a product URI into an action from its fragment and a product ID from its path, then opens
 * product detail, with autosave when the action is "save".
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;

public class ProductUriDestination extends DeepLink {
  private final String action;
  private final String productId;

  /**
   * Throws IllegalArgumentException when the host is not "product" in any letter case, or when no
   * product ID was extracted.
   */
  public ProductUriDestination(Uri uri) {
    String resourceType = extractHost(uri);

    if (!resourceType.equalsIgnoreCase("product")) {
      throw new IllegalArgumentException("Resource type isn't product");
    }

    action = extractFragment(uri);
    productId = extractPath(uri);
    if (productId == null) {
      throw new IllegalArgumentException("No product ID");
    }

  }

  @Override
  public Intent createIntent(Context ctx) {
    if (action.equalsIgnoreCase("save")) {
      return ProductDetailActivity.createIntentForProductIdAutosave(ctx, productId);
    } else {
      return ProductDetailActivity.createIntentWithSource(ctx, productId, null);
    }
  }

  public String getProductId() {
    return productId;
  }

  @Override
  protected String getResourcePath() {
    // For product ID 42 and action save this yields "product/42#save".
    return "product/"+productId+"#" + action;
  }
}
