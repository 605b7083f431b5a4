/*
 * Declares an injector subcomponent for AdsLoyaltyActivity, with an abstract builder for creating
 * it through AndroidInjector.Builder.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity;

public abstract class AdsLoyaltyActivityModule {
    public interface AdsLoyaltyActivitySubcomponent extends dagger.android.AndroidInjector<AdsLoyaltyActivity> {

        abstract class AdsLoyaltyActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<AdsLoyaltyActivity> {
        }
    }
}
