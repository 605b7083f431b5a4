/*
 * Declares an injector subcomponent for AddressActivity, with an abstract builder for creating it
 * through AndroidInjector.Builder.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.account.AddressActivity;

public abstract class AddressActivityModule {
    public interface AddressActivitySubcomponent extends dagger.android.AndroidInjector<AddressActivity> {

        abstract class AddressActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<AddressActivity> {
        }
    }
}
