/*
 * Sets the activity's notification manager and presenter fields directly from outside the
 * activity.
 */
package com.calvafen.mobile.consumer.ui.waitformobileconfig;

import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;

public final class WaitForMobileConfigInjector {

  public static void injectNotifyMeFacade(WaitForMobileConfigActivity activity, NotificationManager2 notifyMeFacade) {
    activity.notifyMeFacade = notifyMeFacade;
  }

  public static void injectPresenter(WaitForMobileConfigActivity activity, WaitForMobileConfigPresenter waitForMobileConfigPresenter) {
    activity.waitForMobileConfigPresenter = waitForMobileConfigPresenter;
  }
}
