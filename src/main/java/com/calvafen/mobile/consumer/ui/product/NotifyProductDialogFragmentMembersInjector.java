/*
 * Stores the given NotificationManager2 in NotifyProductDialogFragment's notifyMeFacade field,
 * without checking the value.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;

/**
 * Sets the injected fields of NotifyProductDialogFragment.
 */
public final class NotifyProductDialogFragmentMembersInjector {
  public static void injectNotifyMeFacade(NotifyProductDialogFragment instance, NotificationManager2 notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }
}
