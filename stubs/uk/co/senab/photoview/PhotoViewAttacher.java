// Stand-in for PhotoView 1.x's PhotoViewAttacher (the library is not served): keeps the image view's scale type;
// no pinch zoom.
package uk.co.senab.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    public void update() {
        imageView.setScaleType(scaleType);
    }
}
