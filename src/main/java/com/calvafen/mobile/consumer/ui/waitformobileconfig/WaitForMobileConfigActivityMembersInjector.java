/*
 * Lets the dependency injector set the two injected fields of WaitForMobileConfigActivity, the
 * notification manager and the presenter. Each has its own static method that assigns its argument
 * directly.
 */
package com.calvafen.mobile.consumer.ui.waitformobileconfig;

import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;

/**
 * Sets the injected fields of WaitForMobileConfigActivity.
 */
public final class WaitForMobileConfigActivityMembersInjector {
  public static void injectNotifyMeFacade(WaitForMobileConfigActivity instance, NotificationManager2 notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }

  public static void injectWaitForMobileConfigPresenter(WaitForMobileConfigActivity instance, WaitForMobileConfigPresenter waitForMobileConfigPresenter) {
    instance.waitForMobileConfigPresenter = waitForMobileConfigPresenter;
  }
}
