/*
 * Reads app settings from the default shared preferences, using a string resource as the
 * preference key. Each getter first turns the resource id into its key through the held context,
 * then reads the value through AppLocator's context, falling back to false, 0 or an empty string
 * when the key is absent.
 */
package com.obvador.app.platform.model;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.obvador.app.platform.AppLocator;

public class PoqAppCloudSettings implements AppCloudSettings {

    private final Context context;
    private static String privacyPolicyURL;
    private static String mobileCSS;
    private static String clientDomain;
    private static String clientCookieDomain;
    private static String fragmentSuffix;
    private static float loginPageId;
    private static float signUpPageId;
    private static float searchType;
    private static boolean isStoriesCarouselOnHomeEnabled;
    private static float appStoriesCarouselImageRatio;
    private static String myProfileBannerBackgroundURL;
    private static String loginPasswordRegex_Android;
    private static String registerPasswordRegex_Android;
    private static String loginPasswordError_Android;
    private static String registerPasswordError_Android;
    private static String registryTermsAndConditionsURL;

    public PoqAppCloudSettings(Context context) {
        this.context = context;
    }

    /**
     * Builds a new instance on every call; no instance is cached.
     */
    public static PoqAppCloudSettings getInstance() {
        return new PoqAppCloudSettings(AppLocator.getContext());
    }

    @Override
    public boolean getBoolean(int propertyNameResourceId) {
        String propertyName = getStringFromResource(propertyNameResourceId);
        return PreferenceManager.getDefaultSharedPreferences(AppLocator.getContext()).getBoolean(propertyName, false);
    }

    @Override
    public float getFloat(int propertyNameResourceId) {
        String propertyName = getStringFromResource(propertyNameResourceId);
        // SharedPreferences throws ClassCastException if the key holds a value of another type;
        // the same holds for the other two getters.
        return PreferenceManager.getDefaultSharedPreferences(AppLocator.getContext()).getFloat(propertyName, 0);
    }

    @Override
    public String getString(int propertyNameResourceId) {
        String propertyName = getStringFromResource(propertyNameResourceId);
        return PreferenceManager.getDefaultSharedPreferences(AppLocator.getContext()).getString(propertyName, "");
    }

    @Override
    public String getStringFromResource(int propertyNameResourceId) {
        // An id that names no string resource makes getString throw Resources.NotFoundException.
        return context.getString(propertyNameResourceId);
    }
}
