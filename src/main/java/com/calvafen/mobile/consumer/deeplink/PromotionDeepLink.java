/*
 * Deep link to one promotion, with its ID from the URI path and its action from the URI fragment.
 * createIntent passes true to PromotionDetailActivity only when that action equals "save",
 * ignoring case.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;

public class PromotionDeepLink extends DeepLink {
    private final String promotionId;
    private final String action;

    public PromotionDeepLink(Uri uri) {
        if (!extractHost(uri).equalsIgnoreCase("promotion")) {
            throw new IllegalArgumentException("Resource type isn't promotion");
        }
        this.action = extractFragment(uri);
        this.promotionId = extractPath(uri);
        if (this.promotionId == null) {
            throw new IllegalArgumentException("No promotion ID");
        }
    }

    @Override
    public Intent createIntent(Context context) {
        return PromotionDetailActivity.intentForPromotionId(context, promotionId, action.equalsIgnoreCase("save"));
    }

    public String getPromotionId() {
        return promotionId;
    }

    @Override
    protected String getResourcePath() {
        // Rebuilds the link from both parts; for example, ID 42 with action save gives
        // "promotion/42#save".
        return "promotion/"+promotionId+"#"+action;
    }
}
