/*
 * Copies dependencies into fields of a CalvaFenApplication, with one static method per field. Each
 * method takes the target instance first and the value second. The methods keep no state of their
 * own; the only shared state is the instance's fields, so a later call to the same setter
 * overwrites an earlier one, and the order in which different setters run makes no difference to
 * this code. A null instance makes any setter throw NullPointerException.
 */
package com.calvafen.mobile.consumer;

import android.app.Activity;
import android.app.NotificationManager;

import androidx.fragment.app.Fragment;

import com.calvafen.mobile.consumer.util.KeyStoreCrypto;
import com.calvafen.mobile.consumer.v2.data.account.AccountService;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.mobileconfig.MobileConfigCache;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;
import com.calvafen.mobile.consumer.v2.order.OrderManager;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;

import dagger.android.DispatchingAndroidInjector;

/**
 * Static setters that assign each dependency directly into the matching CalvaFenApplication
 * field. There are no null checks, so whatever is passed, including null, replaces the current
 * value.
 */
public final class AppInjectorSetters {
    public static void setProductSearchFacade(CalvaFenApplication instance, BundleLoader productSearchFacade) {
        instance.productSearchFacade = productSearchFacade;
    }

    public static void setMobileConfigFacade(CalvaFenApplication instance, MobileConfigCache mobileConfigFacade) {
        instance.mobileConfigFacade = mobileConfigFacade;
    }

    public static void setPaymentFacade(CalvaFenApplication instance, CardStore paymentFacade) {
        instance.paymentFacade = paymentFacade;
    }

    /**
     * The platform android.app.NotificationManager goes here, while the NotificationManager2 type
     * from the v2 package has its own field and setter below; the parameter types keep the two
     * apart.
     */
    public static void setNotificationManager(CalvaFenApplication instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void setAccountMgmtFacade(CalvaFenApplication instance, AccountService accountMgmtFacade) {
        instance.accountMgmtFacade = accountMgmtFacade;
    }

    public static void setNotifyMeFacade(CalvaFenApplication instance, NotificationManager2 notifyMeFacade) {
        instance.notifyMeFacade = notifyMeFacade;
    }

    public static void setProductWishListFacade(CalvaFenApplication instance, WishlistManager productWishListFacade) {
        instance.productWishListFacade = productWishListFacade;
    }

    public static void setOrderFacade(CalvaFenApplication instance, OrderManager orderFacade) {
        instance.orderFacade = orderFacade;
    }

    public static void setAddressFacade(CalvaFenApplication instance, AddressManager addressFacade) {
        instance.addressFacade = addressFacade;
    }

    public static void setCollectionFacade(CalvaFenApplication instance, CollectionService collectionFacade) {
        instance.collectionFacade = collectionFacade;
    }

    /**
     * Both encryption setters take the same KeyStoreCrypto type, so the compiler cannot catch a
     * value passed to the wrong one; each writes only its own field.
     */
    public static void setEncryptionUtilOld(CalvaFenApplication instance, KeyStoreCrypto encryptionUtilOld) {
        instance.encryptionUtilOld = encryptionUtilOld;
    }

    public static void setEncryptionUtilV2(CalvaFenApplication instance, KeyStoreCrypto encryptionUtilV2) {
        instance.encryptionUtilV2 = encryptionUtilV2;
    }

    /**
     * The three injector setters differ only in the generic type of DispatchingAndroidInjector:
     * Activity here, the androidx Fragment next, and the framework android.app.Fragment last.
     */
    public static void setDispatchingActivityInjector(CalvaFenApplication instance, DispatchingAndroidInjector<Activity> dispatchingActivityInjector) {
        instance.dispatchingActivityInjector = dispatchingActivityInjector;
    }

    public static void setSupportFragmentInjector(CalvaFenApplication instance, DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
        instance.supportFragmentInjector = supportFragmentInjector;
    }

    public static void setFragmentInjector(CalvaFenApplication instance, DispatchingAndroidInjector<android.app.Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }
}
