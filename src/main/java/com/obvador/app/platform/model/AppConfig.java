/*
 * Declares the configuration an app build supplies: store finder tabs, map marker look, price
 * format strings and resource flags, plus settable app id, country and currency values that are
 * marked deprecated.
 */
package com.obvador.app.platform.model;

import java.util.ArrayList;

public interface AppConfig {

    @Deprecated
    int getAppId();

    @Deprecated
    String getCountryIsoCode();

    @Deprecated
    String getCurrencyCode();

    @Deprecated
    String getCurrencySign();

    ArrayList<Integer> getFindStoreFragmentsTypeList();

    float getMapsMarkerColor();

    String getProductPriceFormat();

    String getProductPriceNegativeStringFormat();

    String getProductPriceStringFormat();

    boolean isCustomMapMarker();

    boolean isPhoneMandatoryInMyAccount();

    /**
     * Returns a boxed Boolean, unlike the two flag getters above it.
     */
    Boolean isShowSearchBarInFindStore();

    @Deprecated
    void setAppId(int appId);

    @Deprecated
    void setCountryIsoCode(String countryIsoCode);

    @Deprecated
    void setCurrencyCode(String currencyCode);

    @Deprecated
    void setCurrencySign(String currencySign);
}
