/*
 * Sets Glide's app-wide default request options to prefer RGB_565 decoding, which stores two bytes
 * per pixel and no alpha channel, half the memory of ARGB_8888.
 */
package com.calvafen.mobile.consumer.v2;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class PSGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565));
    }

}
