/*
 * Declares a Dagger Android injector type for LandingLayoutFragment, with a nested builder for
 * creating it.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentBindingModule {

    public interface FragmentSubcomponent extends AndroidInjector<LandingLayoutFragment> {

        /**
         * Inherits the seeding of the target fragment instance from AndroidInjector.Builder.
         */
        abstract class FragmentSubcomponentBuilder extends AndroidInjector.Builder<LandingLayoutFragment> {

        }
    }

}
