/*
 * Holds the uri path in a public field for callers to read. It opens no screen, returning null for
 * intent and resource path.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class InlineLink extends DeepLink {
  public String path;

  public InlineLink(Uri uri) {
    this.path = extractPath(uri);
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
