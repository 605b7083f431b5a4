package com.calvafen.mobile.consumer.notifications.callbacks;

import android.net.Uri;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CookieModel;

import java.util.List;

/**
 * Interface for callback to sync cookies
 */
public interface CookieSyncCallback {
    /**
     * Sync cookies
     * @param uri is the URI the cookies belong to
     * @param cookies are the cookies for this sync
     */
    void syncCookies(Uri uri, List<CookieModel> cookies);
}
