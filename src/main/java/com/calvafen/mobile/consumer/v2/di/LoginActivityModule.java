/*
 * Declares an injector subcomponent for LoginActivity, with an abstract builder for creating it
 * through AndroidInjector.Builder.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.login.LoginActivity;

public abstract class LoginActivityModule {
    public interface LoginActivitySubcomponent extends dagger.android.AndroidInjector<LoginActivity> {

        abstract class LoginActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<LoginActivity> {
        }
    }
}
