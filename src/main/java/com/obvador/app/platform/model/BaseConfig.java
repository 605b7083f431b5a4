/*
 * Serves app configuration from three sources: constants, Android resources read through the
 * context, and four values held only after their setters run. The price format strings are
 * composed from whatever config AppLocator.getConfig() returns rather than from this instance, so
 * a different configured implementation changes their output.
 */
package com.obvador.app.platform.model;

import android.content.Context;

import com.obvador.app.platform.AppLocator;
import com.obvador.app.platform.AppStrings;
import com.obvador.app.platform.BooleanResources;

import java.util.ArrayList;

public class BaseConfig implements AppConfig {

    private static final float mapsMarkerColor = 0;
    /**
     * One shared list [1, 2, 3] built with double-brace initialization; the getter hands out this
     * same instance, so a change by any caller is seen by all.
     */
    private static final ArrayList<Integer> FIND_STORE_FRAGMENTS_TYPE_LIST = new ArrayList<Integer>() {{
        add(1);
        add(2);
        add(3);
    }};

    private final Context context;

    /**
     * These four fields stay 0 or null until the matching setter is called.
     */
    private int appId;
    private String countryIsoCode;
    private String currencyCode;
    private String currencySign;

    public BaseConfig(Context context) {
        this.context = context;
    }

    @Override
    public final int getAppId() {
        return appId;
    }

    @Override
    public final String getCountryIsoCode() {
        return countryIsoCode;
    }

    @Override
    public final String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public final String getCurrencySign() {
        return currencySign;
    }

    @Override
    public ArrayList<Integer> getFindStoreFragmentsTypeList() {
        return FIND_STORE_FRAGMENTS_TYPE_LIST;
    }

    @Override
    public float getMapsMarkerColor() {
        return mapsMarkerColor;
    }

    @Override
    public final String getProductPriceFormat() {
        return context.getString(AppStrings.productPriceFormat);
    }

    @Override
    public String getProductPriceNegativeStringFormat() {
        // Concatenates prefix, sign and format: with sign "$" and a format of "%.2f" the result is
        // "-$%.2f"; an unset sign is concatenated as the text "null".
        return "-" + AppLocator.getConfig().getCurrencySign() + AppLocator.getConfig().getProductPriceFormat();
    }

    @Override
    public String getProductPriceStringFormat() {
        return AppLocator.getConfig().getCurrencySign() + AppLocator.getConfig().getProductPriceFormat();
    }

    @Override
    public final boolean isCustomMapMarker() {
        return context.getResources().getBoolean(BooleanResources.customMapMarker);
    }

    @Override
    public final boolean isPhoneMandatoryInMyAccount() {
        return context.getResources().getBoolean(BooleanResources.phoneMandatoryInMyAccount);
    }

    @Override
    public final Boolean isShowSearchBarInFindStore() {
        // The primitive from getBoolean is autoboxed, so this never returns null.
        return context.getResources().getBoolean(BooleanResources.showSearchBarInFindStore);
    }

    @Override
    public final void setAppId(int appId) {
        this.appId = appId;
    }

    @Override
    public final void setCountryIsoCode(String countryIsoCode) {
        this.countryIsoCode = countryIsoCode;
    }

    @Override
    public final void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public final void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }
}
