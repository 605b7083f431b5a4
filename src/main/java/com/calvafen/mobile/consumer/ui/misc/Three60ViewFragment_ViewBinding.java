/*
 * Binds Three60ViewFragment's video view and volume image by id and sends volume taps to
 * onClickVolume through a debouncing listener; unbind clears both fields and the listener.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.hottopic.android.R;

public class Three60ViewFragment_ViewBinding implements Unbinder {
    private Three60ViewFragment target;

    private View volumeButton;

    public Three60ViewFragment_ViewBinding(final Three60ViewFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw if the id is absent, naming the quoted field in the
        // message.
        target.vrVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'vrVideoView'", VrVideoView.class);
        view = Utils.findRequiredView(source, R.id.btn_volume, "field 'volumeImageView' and method 'onClickVolume'");
        target.volumeImageView = Utils.castView(view, R.id.btn_volume, "field 'volumeImageView'", ImageView.class);
        // Kept so unbind can detach the click listener.
        volumeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVolume();
            }
        });
    }

    // Releases the bound views and the volume click listener
    @Override
    public void unbind() {
        Three60ViewFragment target = this.target;
        // A second unbind returns here, because the first one cleared target.
        if (target == null) {
            return;
        }
        this.target = null;

        target.vrVideoView = null;
        target.volumeImageView = null;

        volumeButton.setOnClickListener(null);
        volumeButton = null;
    }
}
