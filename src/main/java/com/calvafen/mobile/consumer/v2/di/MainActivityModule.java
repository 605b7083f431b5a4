/*
 * Declares an injector subcomponent for MainActivity, with an abstract builder for creating it
 * through AndroidInjector.Builder.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public abstract class MainActivityModule {
    public interface MainActivitySubcomponent extends dagger.android.AndroidInjector<MainActivity> {

        abstract class MainActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<MainActivity> {
        }
    }
}
