/*
 * Plain holder for an article group's title, subtitle, uid, cover picture string and a list of
 * items, stored and returned through paired accessors with no checks.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette2;

import java.util.List;

public final class ArticleGroup {

    private String title;

    private String subtitle;

    private String uid;

    private String coverPic;

    /**
     * A raw List with no element type. getItems returns the very reference passed to setItems, so
     * callers share, and can change, the same list.
     */
    @SuppressWarnings("rawtypes")
    private List items;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getCoverPic() {
        return coverPic;
    }

    public final void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    @SuppressWarnings("rawtypes")
    public final List getItems() {
        return items;
    }

}
