// Stand-in for stfalcon ChatKit's ImageLoader (the library is not served): the app loads message images itself.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url);
}
