package com.calvafen.mobile.consumer.v2;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.g.e;

/**
 * PREFER_RGB_565 asks for 2 bytes per pixel instead of 4, so a 1000x1000 image needs about 2 MB
 * rather than 4 MB.
 */
public class PSGlideModule extends com.bumptech.glide.e.a_2 {
    @Override
    public void a(Context context, e_2 builder) {
        builder.a(
                new e()
                        .a(com.bumptech.glide.c.b_2.PREFER_RGB_565));
    }

}
