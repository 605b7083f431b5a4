/*
 * Connects the InstagramProductFeedView layout to its bound fields: ButterKnife.bind(this) in that
 * view finds this class by name and passes the view as both target and source. The constructor
 * looks up every required child by id and casts it to its field's type. unbind() clears those
 * fields again.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.viewpagerindicator.CirclePageIndicator;

public class InstagramProductFeedView_ViewBinding implements Unbinder {
    private InstagramProductFeedView target;

    /**
     * Each lookup fails if the layout lacks the id or it has a different type; the quoted field
     * name identifies the culprit in that error.
     */
    public InstagramProductFeedView_ViewBinding(InstagramProductFeedView target, View source) {
        this.target = target;

        target.mediaImageView = Utils.findRequiredViewAsType(source, R.id.media_image, "field 'mediaImageView'", NetworkImageView.class);
        target.videoSurfaceView = Utils.findRequiredViewAsType(source, R.id.media_video, "field 'videoSurfaceView'", ExoPlayerVideoView.class);
        target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", PsViewPager.class);
        target.imagePagerIndicator = Utils.findRequiredViewAsType(source, R.id.image_page_indicator, "field 'imagePagerIndicator'", CirclePageIndicator.class);
        target.profileUsernameTextView = Utils.findRequiredViewAsType(source, R.id.profile_username, "field 'profileUsernameTextView'", TextView.class);
        target.mediaDateTextView = Utils.findRequiredViewAsType(source, R.id.media_date, "field 'mediaDateTextView'", TextView.class);
        target.mediaLikesTextView = Utils.findRequiredViewAsType(source, R.id.media_likes, "field 'mediaLikesTextView'", TextView.class);
        target.linkedProductsViewGroup = Utils.findRequiredViewAsType(source, R.id.products, "field 'linkedProductsViewGroup'", LinearLayout.class);
        // productsAreaView is declared as a plain View, so it needs no cast.
        target.productsAreaView = Utils.findRequiredView(source, R.id.products_area, "field 'productsAreaView'");
        target.relatedEntitiesHeaderView = Utils.findRequiredViewAsType(source, R.id.related_entities_header, "field 'relatedEntitiesHeaderView'", TextView.class);
        target.mediaHeartView = Utils.findRequiredViewAsType(source, R.id.media_heart, "field 'mediaHeartView'", ImageView.class);
    }

    @Override
    public void unbind() {
        InstagramProductFeedView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaImageView = null;
        target.videoSurfaceView = null;
        target.imagePager = null;
        target.imagePagerIndicator = null;
        target.profileUsernameTextView = null;
        target.mediaDateTextView = null;
        target.mediaLikesTextView = null;
        target.linkedProductsViewGroup = null;
        target.productsAreaView = null;
        target.relatedEntitiesHeaderView = null;
        target.mediaHeartView = null;
    }
}
