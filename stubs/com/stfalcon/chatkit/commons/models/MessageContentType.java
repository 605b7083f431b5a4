// Stand-in for stfalcon ChatKit's MessageContentType (the library is not served): a message that shows an image.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {

    interface Image extends IMessage {
        String getImageUrl();
    }
}
