/*
 * Sends tracked events to the registered tracking providers, using the id tables and parameter
 * names that AnalyticsParams builds. getProvider must run before tracking: it merges the
 * parameter-name lookup and creates or updates the provider. With no provider registered, track
 * and trackNamed build a bundle but send nothing. providers only gains an entry when none is a
 * TrackingProviderImpl, so it holds at most one.
 */
package com.calvafen.mobile.consumer.util.analytics.tracker;

import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvafen.tracking.TrackingProvider;
import com.calvafen.tracking.TrackingProviderImpl;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AnalyticsTracker
{
  private final Set<TrackingProvider> providers = new HashSet<>();
  private final Map<String, String> eventIds;
  private final String pageEventId;
  private final Map<String, String> params = new HashMap<>();

  public AnalyticsTracker()
  {
    this.eventIds = AnalyticsParams.getEventIds();
    this.pageEventId = AnalyticsParams.getPageEventId();
  }

  public TrackingProviderImpl getProvider(Context context, String environment, Map<AnalyticsParam2, String> params, Map<AnalyticsParam, String> pageParams, boolean isEnabled)
  {
    // Merges rather than replaces, so names from earlier calls remain unless a later call maps the
    // same caller key.
    this.params.putAll(AnalyticsParams.buildParams(params, pageParams));

    for(TrackingProvider provider : providers)
    {
      if(provider instanceof TrackingProviderImpl)
      {
        // The existing provider is updated and returned rather than a second one being created.
        return (TrackingProviderImpl) provider.update(context, environment, isEnabled);
      }
    }

    TrackingProviderImpl trackingProvider = new TrackingProviderImpl()
      .init(context, environment, isEnabled);

    providers.add(trackingProvider);

    return trackingProvider;
  }

  public void track(final String event, final Map<String, Object> values, final String userId)
  {
    if(TextUtils.isEmpty(event))
    {
      return;
    }

    Bundle bundle = AnalyticsParams.buildBundle(params, values, userId, true);

    for(TrackingProvider provider : providers)
    {
      // The event string only gates the call; the page view is always sent under pageEventId, and
      // nothing is sent when that id is null or empty.
      if(provider instanceof TrackingProviderImpl && !TextUtils.isEmpty(pageEventId))
      {
        provider.trackPageView(pageEventId, bundle);
      }
    }
  }

  public void trackNamed(final String event, final Map<String, Object> values, final String userId)
  {
    if(TextUtils.isEmpty(event))
    {
      return;
    }

    Bundle bundle = AnalyticsParams.buildBundle(params, values, userId, true);

    for(TrackingProvider provider : providers)
    {
      // event may be an action code or an enum name, since both are keys in eventIds; an event
      // with no entry is skipped.
      if(provider instanceof TrackingProviderImpl && !TextUtils.isEmpty(eventIds.get(event)))
      {
        provider.trackEvent(eventIds.get(event), bundle);
      }
    }
  }
}
