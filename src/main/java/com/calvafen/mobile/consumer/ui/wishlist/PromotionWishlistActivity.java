/*
 * Lists up to three saved promotions as tappable views in the layout's list container. Tapping one
 * tracks a promotion-detail analytics event with the promotion's title, then opens the detail
 * screen and passes the promotion as a JSON string.
 */
package com.calvafen.mobile.consumer.ui.wishlist;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.promotions.Promotion;
import com.calvafen.mobile.consumer.promotions.PromotionsManager;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;

import java.util.List;

public class PromotionWishlistActivity extends AbstractStyledActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);

        LinearLayout linearlayout = findViewById(R.id.list);
        // Clearing first leaves only the promotion views added below in the container.
        linearlayout.removeAllViews();

        List<Promotion> promotions = PromotionsManager.getInstance().getSavedPromotions();
        // Caps the rows at three: with five saved promotions only indexes 0 to 2 show, and an
        // empty list adds none.
        for (int i = 0; i < promotions.size() && i < 3; i++) {
            // Final so that the click listener below can capture this iteration's promotion.
            final Promotion promotion = promotions.get(i);
            View promotionView = promotion.getView(this, false, null, false);
            promotionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking happens before the detail screen starts.
                    CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                            new AnalyticsEvent("PROMOTION_DETAIL",
                                    AnalyticsCategory.PROMOTION,
                                    EventAction.DETAIL,
                                    promotion.getTitle(),
                                    0));
                    // The detail screen receives serialized JSON text, not this object.
                    startActivity(PromotionDetailActivity.intentForPromotionJson(
                            PromotionWishlistActivity.this,
                            promotion.getJson().toString()));
                }
            });
            linearlayout.addView(promotionView);
        }
    }

    @Override
    protected String getPageName() {
        return "WISHLIST";
    }
}
