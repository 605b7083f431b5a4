/*
 * Turns a bundles URI into an intent for either the search screen or the bundle screen. The URI is
 * kept whole and only read when createIntent runs, so a wrong host fails there rather than in the
 * constructor.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;

public class UriSearchDestination extends DeepLink {
  private final Uri uri;
  private final String type;
  private final String defaultDisplay = "DISPLAY";

  public UriSearchDestination(Uri uri) {
    this.uri = uri;
    // Null when the URI has no type query parameter.
    this.type = uri.getQueryParameter("type");
  }

  @Override
  public Intent createIntent(Context ctx) {
    String resourceType = extractHost(uri);
    if (!resourceType.equalsIgnoreCase("bundles")) {
      throw new IllegalArgumentException("Resource type isn't search");
    }

    String path = uri.getLastPathSegment();
    String[] ids = new String[] {};
    if (path != null) {
      // A last segment of "a,b" gives two IDs. A segment made only of commas gives none, because
      // split drops trailing empty strings.
      ids = path.split(",");
    }

    if (ids.length == 0) {
      return ProductInstantSearchActivity.createProductBundleIntent(ctx, null, "");
    } else if (ids.length == 1) {
      // Only a type of DISPLAY, in any letter case, sends a single ID to instant search. A null
      // type falls through to the bundle screen.
      if (defaultDisplay.equalsIgnoreCase(type)) {
        return ProductInstantSearchActivity.createProductBundleIntent(ctx, path, type);
      } else {
        return ProductBundleActivity.createBundleIntentById(ctx, ids[0]);
      }

    } else {
      return ProductInstantSearchActivity.createProductBundleIntent(ctx, path, type);
    }
  }

  @Override
  public Uri toUri() {
    return uri;
  }

  @Override
  protected String getResourcePath() {
    throw new UnsupportedOperationException("Unimplemented");
  }
}
