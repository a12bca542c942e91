/*
 * Wraps a single photo URL string, set through the one-argument constructor or setUrl; the
 * no-argument constructor leaves it null.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.model;

public final class PhotoItem
{

    public final String getUrl()
    {
        return url;
    }

    public final void setUrl(String s)
    {
        url = s;
    }

    public PhotoItem()
    {
    }

    public PhotoItem(String s)
    {
        url = s;
    }

    private String url;
}
