/*
 * Declares an injector subcomponent for ManageAddressesActivity, with an abstract builder for
 * creating it through AndroidInjector.Builder and the activity instance.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;

public abstract class ManageAddressesActivityModule {
    public interface ManageAddressesActivitySubcomponent extends dagger.android.AndroidInjector<ManageAddressesActivity> {

        abstract class ManageAddressesActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<ManageAddressesActivity> {
        }
    }
}
