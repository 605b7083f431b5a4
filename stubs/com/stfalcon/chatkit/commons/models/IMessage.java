// Stand-in for stfalcon ChatKit's IMessage (the library is not served): only what the app calls.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
