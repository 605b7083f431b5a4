// Stand-in for stfalcon ChatKit's RoundedImageView (the library is not served): an image view clipped to rounded corners.
package com.stfalcon.chatkit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {

    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Each argument is a dimension resource id, or 0 for a square corner. */
    public void setCorners(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        int[] ids = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < ids.length; i++) {
            float r = ids[i] == 0 ? 0f : getResources().getDimension(ids[i]);
            radii[2 * i] = r;
            radii[2 * i + 1] = r;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
