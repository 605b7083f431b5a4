/*
 * Builds the ship-to country list for a picker from the first non-empty source among the mobile
 * config's formatted countries, the ship_to_array string resource and a per-region asset file. It
 * then moves the entry for the device locale's country to the front. Entries are display strings
 * whose last space-separated token carries a two-letter code, which extractCountryCode pulls out
 * for filtering and matching.
 */
package com.calvafen.mobile.consumer.v2.data;

import android.content.res.Resources;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class CountryList {

    private final Resources resources;
    private final String assetName;

    /**
     * A null region falls back to the asset countrylist_en; otherwise the region is appended, so
     * "fr" reads countrylist_fr.
     */
    @Inject
    public CountryList(Resources resources, String region) {
        this.resources = resources;
        if (region == null) {
            this.assetName = "countrylist_en";
        } else {
            this.assetName = "countrylist_" + region;
        }
    }

    public List<String> getCountries() {

        List<String> shipToCountries;
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        if (mobileConfig == null) {
            shipToCountries = new ArrayList<>();
        } else {
            shipToCountries = mobileConfig.getFormattedCountries();
        }

        // An empty config list, or no config at all, falls through to the resource array.
        if (shipToCountries.size() > 0) {
            return putLocaleFirst(shipToCountries);
        }

        // load from resources
        String[] countryArray = resources.getStringArray(R.array.ship_to_array);
        if (countryArray.length > 0) {
            return putLocaleFirst(new ArrayList<>(Arrays.asList(countryArray)));
        }

        // load from assets
        shipToCountries = new ArrayList<>();
        // With no asset manager the result is an empty list and no reordering runs.
        if (resources.getAssets() == null) {
            return shipToCountries;
        }

        BufferedReader reader = null;
        // Any IOException, including a missing asset, ends reading, and the lines collected so far
        // are still returned, reordered.
        try {
            reader = new BufferedReader(new InputStreamReader(resources.getAssets().open(assetName)));
            // If the stream reports nothing ready, the asset is treated as empty.
            if (reader.ready()) {
                String shipToCountry;
                while (null != (shipToCountry = reader.readLine())) {
                    String shipToCountryCode = extractCountryCode(shipToCountry);
                    // Blank lines give an empty code and are skipped; a non-blank line is kept
                    // whole, not just its code.
                    if (!shipToCountryCode.isEmpty()) {
                        shipToCountries.add(shipToCountry);
                    }
                }
            }
            reader.close();
        } catch (IOException ignored) {

        }
        return putLocaleFirst(shipToCountries);

    }

    /**
     * Moves the first country whose code matches the country of the current locale to the front.
     *
     * @param shipToCountries Countries to order. Modified in place
     * @return The same list with the locale's country first
     */
    private List<String> putLocaleFirst(List<String> shipToCountries) {

        // Find & extract country id by locale
        Locale locale = resources.getConfiguration().locale;
        String countryCode = null;
        // A locale with no country part is matched as US.
        String countryDefaultCode = locale.getCountry();
        if (countryDefaultCode != null && !countryDefaultCode.isEmpty()) {
            countryCode = countryDefaultCode;
        } else {
            countryCode = "US";
        }

        // find country
        String moveToFirst = null;
        Iterator<String> iterator = shipToCountries.iterator();
        if (iterator == null) {
            return shipToCountries;
        }

        while (iterator.hasNext()) {
            String localeStr = iterator.next();
            // Only the first match is moved, and case is ignored, so a "us" code matches US.
            if (extractCountryCode(localeStr).equalsIgnoreCase(countryCode)) {
                iterator.remove();
                moveToFirst = localeStr;
                break;
            }
        }

        // Put found country first
        if (moveToFirst != null) {
            shipToCountries.add(0, moveToFirst);
        }

        return shipToCountries;
    }

    /**
     * @param shipToCountry Ship to country entry
     * @return Formatted country code
     */
    public static String extractCountryCode(String shipToCountry) {

        // Null or empty input gives an empty string, which callers read as no code.
        if (shipToCountry == null || shipToCountry.isEmpty()) {
            return "";
        }

        // The code is the two characters after the first one of the last token, so "United States
        // (US)" gives "(US)" and then "US"; a last token shorter than three characters makes
        // substring throw.
        String[] splits = shipToCountry.split(" ");
        String shipToCountryCode = splits[splits.length - 1];
        return shipToCountryCode.substring(1, 3);
    }

}
