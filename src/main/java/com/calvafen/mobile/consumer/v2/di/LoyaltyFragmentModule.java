/*
 * Declares an injector subcomponent for LoyaltyFragment, with an abstract builder for creating it
 * through AndroidInjector.Builder.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment;

public abstract class LoyaltyFragmentModule {
    public interface LoyaltyFragmentSubcomponent extends dagger.android.AndroidInjector<LoyaltyFragment> {

        abstract class LoyaltyFragmentSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<LoyaltyFragment> {
        }
    }
}
