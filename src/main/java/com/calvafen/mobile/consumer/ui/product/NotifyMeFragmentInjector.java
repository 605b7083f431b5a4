/*
 * Stores the given NotificationManager2 directly in a NotifyProductDialogFragment's notifyMeFacade
 * field, with no checks on either argument.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;

public final class NotifyMeFragmentInjector {

    public static void injectNotifyMeFacade(NotifyProductDialogFragment fragment, NotificationManager2 notifyMeFacade) {
        fragment.notifyMeFacade = notifyMeFacade;
    }

}
