/*
 * Link for the expand host; it keeps nothing from its uri and returns null for both its intent and
 * resource path.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ExpandLink extends DeepLink {

  public ExpandLink(Uri uri) {
  }

  @Override
  public Intent createIntent(Context context) {
    return null;
  }

  @Override
  protected String getResourcePath() {
    return null;
  }
}
