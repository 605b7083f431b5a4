/*
 * Declares an injector subcomponent for ManageCardsActivity, with an abstract builder for creating
 * it through AndroidInjector.Builder and the activity.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;

public abstract class ManageCardsActivityModule {
    public interface ManageCardsActivitySubcomponent extends dagger.android.AndroidInjector<ManageCardsActivity> {

        abstract class ManageCardsActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<ManageCardsActivity> {
        }
    }
}
