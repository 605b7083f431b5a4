/*
 * Cycles a list of drawables as a slideshow. startSlideshow shows the first image and, after 1.5
 * seconds, starts a chain in which startCrossfade fades image i into image i+1 over 1.5 seconds,
 * then reposts itself 3 seconds later with both indices advanced modulo the current list size.
 * Each tick reads the live drawables list, so addImage and setImages change what later steps show
 * without restarting the chain. The started flag keeps a second startSlideshow call from launching
 * a parallel chain.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class CrossfadingImagesView extends AppCompatImageView {

    /**
     * Set by startSlideshow and cleared only when a tick finds the list empty.
     */
    private boolean started;
    private List<Drawable> drawables = new ArrayList<>();

    public CrossfadingImagesView(Context context) {
        super(context);
    }

    public CrossfadingImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With three images the pairs run (0,1), (1,2), (2,0), (0,1) and so on, because both indices
     * advance by one modulo the size.
     */
    private void startCrossfade(final int first, final int second) {
        final Drawable[] drawables = new Drawable[2];
        drawables[0] = this.drawables.get(first);
        drawables[1] = this.drawables.get(second);

        // A null at either index returns before anything is reposted, so the chain ends here.
        if (drawables[0] == null || drawables[1] == null) {
            return;
        }

        final TransitionDrawable crossfader = new TransitionDrawable(drawables);
        // With cross-fading off, the first layer stays drawn while the second fades in over it.
        crossfader.setCrossFadeEnabled(false);
        this.setImageDrawable(crossfader);
        this.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final int FADE_DURATION = 1500; //in milliseconds
        crossfader.startTransition(FADE_DURATION);
        final CrossfadingImagesView view = this;

        this.postDelayed (new Runnable() {
            @Override
            public void run() {

                final int size = CrossfadingImagesView.this.drawables.size();
                if (size == 0) {
                    CrossfadingImagesView.this.started = false;
                    return;
                }
                view.startCrossfade((first + 1) % size,
                                    (second + 1) % size);
            }
        }, 3000);
    }

    public void addImage(Drawable drawable) {
        this.drawables.add(drawable);

        // Only the first image added is shown at once; later ones wait for the slideshow.
        if (this.drawables.size() == 1) {
            this.setImageDrawable(this.drawables.get(0));
        }
    }

    public void setImages(List<BitmapDrawable> drawables) {
        this.drawables.clear();
        this.drawables.addAll(drawables);

        if (drawables.size() == 1) {
            this.setImageDrawable(drawables.get(0));
        }
    }

    public void startSlideshow() {
        if (this.started) {
            return;
        }

        Preconditions.checkNotNull(this.drawables);

        if (this.drawables.size() > 1) {
            this.started = true;
            this.setImageDrawable(this.drawables.get(0));
            final CrossfadingImagesView view = this;

            this.postDelayed (new Runnable() {
                @Override
                public void run() {

                    view.startCrossfade(0, 1);
                }
            }, 1500);
        } else if (this.drawables != null && this.drawables.size() == 1) {
            this.setImageDrawable(this.drawables.get(0));
        }
    }
}
