/*
 * Deep link to store search with optional inputs read from the URI: a free-text location, or a
 * latitude and longitude pair. createIntent and getResourcePath apply the same precedence:
 * location first, then a complete coordinate pair, then a near-me search. getResourcePath also
 * records an analytics event each time it takes one of the first two branches.
 */
package com.calvafen.mobile.consumer.deeplink;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;

import java.util.Locale;

public class StoreSearchDeepLink extends DeepLink {
    private final Optional<String> location;
    private final Optional<Double> latitude;
    private final Optional<Double> longitude;

    public StoreSearchDeepLink(Uri uri) {
        if (!extractHost(uri).equalsIgnoreCase("storesearch")) {
            throw new IllegalArgumentException("Resource type isn't storesearch");
        }

        location = Optional.fromNullable(uri.getQueryParameter("location"));
        latitude = parseCoordinate(uri.getQueryParameter("lat"));
        longitude = parseCoordinate(uri.getQueryParameter("long"));
    }

    public StoreSearchDeepLink() {
        location = Optional.absent();
        latitude = Optional.absent();
        longitude = Optional.absent();
    }

    /**
     * A missing or unparsable value becomes absent instead of throwing; for example, "abc" gives
     * absent and "40.5" gives 40.5.
     */
    private static Optional<Double> parseCoordinate(String coordinate) {
        if (coordinate == null) {
            return Optional.absent();
        }
        try {
            return Optional.of(Double.parseDouble(coordinate));

        } catch (NumberFormatException e) {
            // noop
        }
        return Optional.absent();
    }

    @Override
    public Intent createIntent(Context context) {

        if (location.isPresent()) {
            return StoresActivity.createQueryIntent(context, location.get());
        }

        // Both coordinates are needed; a lone or unparsable one falls through to the near-me
        // search.
        if (latitude.isPresent() && longitude.isPresent()) {
            return StoresActivity.createLatLongIntent(context, latitude.get(), longitude.get());
        }

        return StoresActivity.createNearMeIntent(context);
    }

    @Override
    protected String getResourcePath() {

        if (location.isPresent()) {
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("LAYOUT", AnalyticsCategory.STORE, EventAction.ZIPCODE_LOOKUP, "", 0));
            // The location is percent-encoded, so "New York" becomes
            // "storesearch?location=New%20York".
            return String.format(Locale.US, "storesearch?location=%s", Uri.encode(location.get()));
        }

        if (latitude.isPresent() && longitude.isPresent()) {
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("LAYOUT", AnalyticsCategory.STORE, EventAction.CURRENT_LOCATION, "", 0));
            // Locale.US keeps a dot as the decimal separator and %f prints six decimals, so 40.5
            // and -73.25 give "storesearch?lat=40.500000&long=-73.250000".
            return String.format(Locale.US, "storesearch?lat=%f&long=%f", latitude.get(), longitude.get());
        }

        return "storesearch";
    }
}
