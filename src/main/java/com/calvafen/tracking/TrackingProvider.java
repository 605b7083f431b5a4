package com.calvafen.tracking;

import android.content.Context;
import android.os.Bundle;

/**
 * A destination for analytics page views and events.
 */
public interface TrackingProvider
{
  /**
   * Points the provider at another environment or switches it on or off; returns the provider.
   */
  TrackingProvider update(Context context, String environment, boolean isEnabled);

  void trackPageView(String pageEventId, Bundle values);

  void trackEvent(String eventId, Bundle values);
}
