/*
 * Hands a photo's URI and key to the view that displays it.
 */
package com.calvafen.mobile.consumer.views.uploadphotoview;

import android.net.Uri;

public interface PhotoAdder {
  public void addPhoto(Uri photo, String key);
}
