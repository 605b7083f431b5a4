package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;

import dagger.android.b;

public abstract class WaitForMobileConfigActivityModule {
  public interface WaitForMobileConfigActivitySubcomponent extends b<WaitForMobileConfigActivity> {
    /**
     * Both type arguments name WaitForMobileConfigActivity, so builder and subcomponent match.
     */
    abstract class Builder extends b.a_2<WaitForMobileConfigActivity> {}
  }
}
