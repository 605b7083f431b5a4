/*
 * Forwards page views and events to Firebase Analytics, adding the configured environment to each.
 * init and update both store the context, environment and enabled flag and return this. Each track
 * method copies the caller's Bundle before adding keys, so the caller's Bundle is left unchanged.
 */
package com.calvafen.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends page views and events to Firebase Analytics, tagged with the environment. Nothing is sent
 * while the provider is disabled or before init.
 */
public class TrackingProviderImpl implements TrackingProvider
{
  static final String ENVIRONMENT_KEY = "environment";

  private Context context;
  private String environment;
  private boolean enabled;

  public TrackingProviderImpl init(Context context, String environment, boolean isEnabled)
  {
    // The application context is kept rather than the given one, so an Activity passed in is not
    // held on to.
    this.context = context == null ? null : context.getApplicationContext();
    this.environment = environment;
    this.enabled = isEnabled;
    return this;
  }

  @Override
  public TrackingProvider update(Context context, String environment, boolean isEnabled)
  {
    return init(context, environment, isEnabled);
  }

  @Override
  public void trackPageView(String pageEventId, Bundle values)
  {
    Bundle bundle = new Bundle(values);
    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, pageEventId);
    send(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
  }

  @Override
  public void trackEvent(String eventId, Bundle values)
  {
    send(eventId, new Bundle(values));
  }

  private void send(String name, Bundle bundle)
  {
    if (!enabled || context == null)
    {
      return;
    }
    bundle.putString(ENVIRONMENT_KEY, environment);
    FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
  }
}
