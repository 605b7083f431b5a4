/*
 * Describes one media post parsed by Gson: its creator, links, caption, counts and creation time.
 * Most getters return fields as parsed. Only the deep-link list gets a non-null default when read,
 * and the image-link list gets one when the object is built.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Media
{
    @SerializedName("createdDate")
    private long createdDate;

    @SerializedName("createUserName")
    private String createUserName;

    @SerializedName("link")
    private String link;

    /**
     * Starts as an empty list, so when the key is absent from the JSON the getter still returns a
     * list rather than null.
     */
    @SerializedName("imageLinkList")
    private List<String> imageLinkList = new ArrayList<>();

    @SerializedName("likeCount")
    private int likeCount;

    @SerializedName("captionText")
    private String captionText;

    @SerializedName("commentCount")
    private int commentCount;

    @SerializedName("thumbnailImageLink")
    private String thumbnailImageLink;

    @SerializedName("videoLink")
    private String videoLink;

    /**
     * Unlike imageLinkList, this field has no initialiser; getDeepLinks handles the null case.
     */
    @SerializedName("deepLinks")
    private List<String> deepLinks;

    @SerializedName("imageLink")
    private String imageLink;

    @SerializedName("mediaId")
    private String mediaId;

    @SerializedName("createUserFullName")
    private String createUserFullName;

    @SerializedName("createUserImageLink")
    private String createUserImageLink;

    public String getCreateUserFullName() {
        return createUserFullName;
    }

    public String getCreateUserImageLink() {
        return createUserImageLink;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public List<String> getImageLinkList() {
        return imageLinkList;
    }

    public List<String> getDeepLinks() {
        // A missing list yields a fresh LinkedList on every call and is not stored, so anything
        // added to it is lost and the next call returns another empty list.
        return deepLinks == null ? new LinkedList<String>() : deepLinks;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getLink() {
        return link;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getCaptionText() {
        return captionText;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public long getCreatedDate() {
        return createdDate;
    }
}
