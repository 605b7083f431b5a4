/*
 * Shows a customer's profile picture, starting with a placeholder and replacing it with a bitmap
 * that Glide loads from a URI. The constructor stores the config before setupView copies its
 * display style, so the style is in place before any load finishes. A load starts either from a
 * profile that already carries an image URI or later through onImageUri from the landing-layout
 * listener. Each finished bitmap is drawn as a circle or as a plain image, depending on that
 * style.
 */
package com.calvafen.mobile.consumer.views.profileimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerProfileModel;
import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragment;

public class ProfileImageView extends AppCompatImageView implements LandingLayoutFragment.ImageUriListener {

    private ProfileImageConfig config;
    private ProfileImageConfig.DisplayStyle displayStyle;

    public ProfileImageView(Context context, ProfileImageConfig config, Optional<CustomerProfileModel> profile) {
        super(context);
        this.config = config;
        setupView(profile);
    }

    private void setupView(Optional<CustomerProfileModel> profile) {
        this.setImageDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.profile_image_placeholder));
        // FIT_XY stretches the placeholder to fill the view; a loaded bitmap switches the view to
        // CENTER_CROP in setResource.
        this.setScaleType(ScaleType.FIT_XY);
        // Copied before onImageUri runs so the bitmap handler sees the configured style.
        this.displayStyle = this.config.getDisplayStyle();
        this.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.setId(R.id.profile_image_view);

        // Both the profile and its image URI are optional; if either is absent, the placeholder
        // stays.
        if (profile.isPresent() && profile.get().getProfileImage().isPresent()) {
            this.onImageUri(Uri.parse(profile.get().getProfileImage().get()));
        }
    }

    @Override
    public void onImageUri(Uri uri) {
        // Loads as a bitmap rather than a drawable so the circle path can crop it. The same
        // placeholder shows while the load runs.
        Glide.with(this.getContext()).asBitmap()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.profile_image_placeholder))
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(ProfileImageView.this) {

                    @Override
                    protected void setResource(Bitmap bitmap) {
                        ProfileImageView.this.setScaleType(ScaleType.CENTER_CROP);
                        ProfileImageView.this.setProfileImageFromBitmap(bitmap);
                    }
                });
    }

    private void setProfileImageFromBitmap(Bitmap bitmap) {
        // For CIRCLE, the bitmap is center-cropped to a square on its shorter side and wrapped in
        // a circular RoundedBitmapDrawable; a 300 by 200 bitmap becomes 200 by 200 with a corner
        // radius of 100. Any other style sets the bitmap unchanged.
        if (this.displayStyle == ProfileImageConfig.DisplayStyle.CIRCLE) {
            int dimension = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, dimension, dimension);
            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundedDrawable.setCircular(true);
            roundedDrawable.setCornerRadius(dimension / 2.0f);
            this.setImageDrawable(roundedDrawable);
        } else {
            this.setImageBitmap(bitmap);
        }
    }
}
