// Stand-in for stfalcon ChatKit's IUser (the library is not served): only what the app calls.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
