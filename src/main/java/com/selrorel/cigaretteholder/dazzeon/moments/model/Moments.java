/*
 * Plain data holder for one post: avatar URL, text, location, time, type, id, photos, and like,
 * comment and share counts. Every getter and setter reads or writes one field directly without
 * checks. The one exception is getPhotoUrls, which maps the photo list into a new list of URL
 * strings.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.model;

import java.util.ArrayList;
import java.util.List;

public final class Moments
{

    public final String getContent()
    {
        return content;
    }

    public final void setLikeCount(int i)
    {
        likeCount = i;
    }

    public final void setContent(String s)
    {
        content = s;
    }

    public Moments()
    {
    }

    private String avatarUrl;
    private String content;
    private int commentCount;
    private int likeCount;
    private String location;
    /**
     * Expected to hold PhotoItem objects, because getPhotoUrls casts each element to PhotoItem and
     * throws ClassCastException on anything else.
     */
    private List photos;
    private int shareCount;
    private String time;
    private int type;
    private String momentId;

    public final String getLocation()
    {
        return location;
    }

    public final void setCommentCount(int i)
    {
        commentCount = i;
    }

    public final void setLocation(String s)
    {
        location = s;
    }

    public final String getTime()
    {
        return time;
    }

    public final List getPhotos()
    {
        return photos;
    }

    /**
     * Stores the caller's list itself, so later changes by the caller show through getPhotos and
     * getPhotoUrls.
     */
    public final void setPhotos(List list)
    {
        photos = list;
    }

    public final void setShareCount(int i)
    {
        shareCount = i;
    }

    public final void setTime(String s)
    {
        time = s;
    }

    public final int getLikeCount()
    {
        return likeCount;
    }

    public final void setType(int i)
    {
        type = i;
    }

    public final void setAvatarUrl(String s)
    {
        avatarUrl = s;
    }

    public final int getCommentCount()
    {
        return commentCount;
    }

    public final void setMomentId(String s)
    {
        momentId = s;
    }

    public final int getShareCount()
    {
        return shareCount;
    }

    public final String getAvatarUrl()
    {
        return avatarUrl;
    }

    public final int getType()
    {
        return type;
    }

    /**
     * Builds a fresh list on each call, in the same order as photos. A null photos list gives an
     * empty result, and a null element would throw. For two items with urls u1 and u2, the result
     * is [u1, u2].
     */
    public final ArrayList getPhotoUrls()
    {
        ArrayList arraylist = new ArrayList();
        if (photos != null)
        {
            for (int i = 0; i < photos.size(); i++)
            {
                PhotoItem photoitem = (PhotoItem)photos.get(i);
                arraylist.add(photoitem.getUrl());
            }

            return arraylist;
        } else
        {
            return arraylist;
        }
    }

    public final String getMomentId()
    {
        return momentId;
    }
}
