package com.calvafen.mobile.consumer.views.profileimage;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Reads a profile picture cell's JSON into a ProfileImageConfig. The "displayStyle" key names a
 * DisplayStyle; a missing or unknown style gives CIRCLE.
 */
public class ProfileImageConfigBuilder {

    private static class ProfileImageConfigJson {
        @SerializedName("displayStyle")
        private String displayStyle;
    }

    public ProfileImageConfig parseJson(String config) {
        ProfileImageConfigJson json = new Gson().fromJson(config, ProfileImageConfigJson.class);
        ProfileImageConfig.DisplayStyle style = ProfileImageConfig.DisplayStyle.CIRCLE;
        if (json != null && json.displayStyle != null) {
            for (ProfileImageConfig.DisplayStyle candidate : ProfileImageConfig.DisplayStyle.values()) {
                if (candidate.name().equalsIgnoreCase(json.displayStyle)) {
                    style = candidate;
                }
            }
        }
        return new ProfileImageConfig(style);
    }
}
