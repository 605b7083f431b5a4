/*
 * Shows one bitmap, taken from the launching intent's extras under "data", in the layout's image
 * view, and reports itself as the wishlist page.
 */
package com.calvafen.mobile.consumer.ui.wishlist;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

public class PictureWishlistActivity extends AbstractStyledActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry extras here, and the layout must contain the image view that is
        // looked up next.
        setContentView(R.layout.activity_wishlist_image);

        ((ImageView) findViewById(R.id.image))
                .setImageBitmap((Bitmap) getIntent().getExtras().get("data"));
    }

    @Override
    protected String getPageName() {
        return "WISHLIST";
    }
}
